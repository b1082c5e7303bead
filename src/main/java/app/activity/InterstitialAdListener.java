/*
 * Keeps the interstitial loaded. After an ad is hidden it loads the next one, and after a failed
 * load it schedules a task on the activity's main handler 5 s later. The other ad events are
 * ignored.
 */
package app.activity;

import com.applovin.exoplayer2.a.f0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.calranex.morsecode.ActivityMain;

public final class InterstitialAdListener implements MaxAdListener {
    public final ActivityMain activity;

    public InterstitialAdListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.loadAd();
        }
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The 5 s delay spaces out attempts after a failure, so repeated failures do not cycle
        // straight away.
        activity.mainHandler.postDelayed(new f0_2(this, 3), 5000L);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
