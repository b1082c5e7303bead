/*
 * Banner ad listener for the sound input fragment. It acts only when an ad fails to display,
 * posting a task built from this listener onto the fragment's mainHandler after 5000 ms. Every
 * other ad event is ignored.
 */
package app.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class SoundAdListener implements MaxAdViewAdListener {
    public final FragmentSoundInput fragment;

    @Override 
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // The delay is in milliseconds, so the task runs about five seconds after the failure.
        fragment.mainHandler.postDelayed(new androidx.activity.d(this, 5), 5000);
    }

    @Override 
    public void onAdLoaded(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {}

    @Override 
    public void onAdDisplayed(MaxAd ad) {}

    @Override 
    public void onAdHidden(MaxAd ad) {}

    @Override 
    public void onAdClicked(MaxAd ad) {}

    @Override 
    public void onAdExpanded(MaxAd ad) {}

    @Override 
    public void onAdCollapsed(MaxAd ad) {}

    public SoundAdListener(FragmentSoundInput fragment) {
        this.fragment = fragment;
    }
}
