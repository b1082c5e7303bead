package com.applovin.exoplayer2.a;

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
                final com.calranex.morsecode.ActivityMain activity = (com.calranex.morsecode.ActivityMain) target;
                if (activity.interstitialAd != null) {
                    activity.interstitialAd.loadAd();
                }
                break;
            }
            case 3:
                // The interstitial failed to load 5 s ago: load it again.
                ((app.activity.InterstitialAdListener) target).activity.interstitialAd.loadAd();
                break;
            case 4: {
                // The camera screen's sample counter passed its bound: the graph starts again at
                // x = 0, since its series take only growing x values.
                final com.calranex.morsecode.fragments.FragmentCameraInput camera = (com.calranex.morsecode.fragments.FragmentCameraInput) target;
                camera.valueIndex = 0;
                camera.fillSeries.resetData(new com.jjoe64.graphview.series.DataPoint[0]);
                camera.lineSeries.resetData(new com.jjoe64.graphview.series.DataPoint[0]);
                break;
            }
            case 5:
                // The flash of one element ends.
                com.calranex.morsecode.fragments.FragmentMain.turnFlashOff();
                break;
            case 6:
                // Repeat: speak the output again.
                ((com.calranex.morsecode.fragments.FragmentMain) target).speakText();
                break;
        }
    }
}
