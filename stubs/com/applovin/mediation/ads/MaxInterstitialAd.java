// Stand-in for the AppLovin MAX interstitial. No ad network answers here: a load reports "no
// fill" to the listener on the main thread and the ad is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;

    /**
     * The activity is not kept here, while the SDK shows the ad over it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdListener current = listener;
        if (current != null) {
            handler.post(() -> current.onAdLoadFailed(adUnitId, new MaxError()));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** No ad is ever loaded here, so showing reports a display failure. */
    public void showAd() {
        final MaxAdListener current = listener;
        if (current != null) {
            handler.post(() -> current.onAdDisplayFailed(null, new MaxError()));
        }
    }
}
