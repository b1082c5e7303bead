/*
 * Relays two startup callbacks to the activity. A successful consent-info update goes on to the
 * activity's update check. Finished ad SDK initialisation starts loading the interstitial, if the
 * activity created one.
 */
package app.activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.calranex.morsecode.ActivityMain;

import consent.ConsentInfo;

public final class AdInitListener implements AppLovinSdk.SdkInitializationListener, ConsentInfo.UpdateSuccessListener {
    public final ActivityMain activity;

    public AdInitListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateSuccess() {
        activity.checkForUpdate();
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.loadAd();
        }
    }
}
