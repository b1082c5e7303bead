/*
 * Banner ad listener tied to one camera input fragment. Only a failed display does anything: it
 * schedules work on the fragment's main-thread handler. Loads, load failures, clicks, expands,
 * collapses and hides all leave the fragment untouched.
 */
package app.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.calranex.morsecode.fragments.FragmentCameraInput;

public final class CameraAdListener implements MaxAdViewAdListener {
    /**
     * Source of mainThreadHandler for the delayed task. The task is posted from the ad callback,
     * so the fragment must still exist when the ad fails to display.
     */
    public final FragmentCameraInput fragment;

    @Override 
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // After a failed display, a task built from this listener runs on mainThreadHandler 5000 ms
        // later.
        fragment.mainThreadHandler.postDelayed(new androidx.activity.a_2(this, 8), 5000);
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

    public CameraAdListener(FragmentCameraInput fragment) {
        this.fragment = fragment;
    }
}
