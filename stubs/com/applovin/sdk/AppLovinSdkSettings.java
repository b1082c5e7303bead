// Stand-in for the AppLovin SDK settings.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Values are only stored; nothing here reads them.
 */
public final class AppLovinSdkSettings {
    private boolean verboseLogging;
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = new ArrayList<>(ids);
    }
}
