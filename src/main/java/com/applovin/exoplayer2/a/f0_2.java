/*
 * Runs one delayed action chosen by mode. target must be the class its case casts to, or run
 * throws ClassCastException; an unknown mode does nothing. The ad cases reload the interstitial,
 * the camera case restarts the graph, and the flash and speech cases end or repeat output.
 */
package com.applovin.exoplayer2.a;

import app.activity.InterstitialAdListener;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentMain;
import com.jjoe64.graphview.series.DataPoint;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class f0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public f0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2: {
                // Consent was obtained 5 s ago: load the interstitial again.
                final ActivityMain activity = (ActivityMain) target;
                // No reload runs while the activity has no interstitial.
                if (activity.interstitialAd != null) {
                    activity.interstitialAd.loadAd();
                }
                break;
            }
            case 3:
                // The interstitial failed to load 5 s ago: load it again.
                ((InterstitialAdListener) target).activity.interstitialAd.loadAd();
                break;
            case 4: {
                // The camera screen's sample counter passed its bound: the graph starts again at
                // x = 0, since its series take only growing x values.
                final FragmentCameraInput camera = (FragmentCameraInput) target;
                // The counter is reset together with both series, so the next point appended at x
                // = 0 fits the emptied graph.
                camera.valueIndex = 0;
                camera.fillSeries.resetData(new DataPoint[0]);
                camera.lineSeries.resetData(new DataPoint[0]);
                break;
            }
            case 5:
                // The flash of one element ends.
                FragmentMain.turnFlashOff();
                break;
            case 6:
                // Repeat: speak the output again.
                ((FragmentMain) target).speakText();
                break;
        }
    }
}
