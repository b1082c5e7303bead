// Stand-in for the AppLovin SDK configuration handed to the initialization listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
