/*
 * Plays a single light dial tone on the fragment's shared ToneGenerator, for the duration fixed at
 * construction.
 */
package app.listeners;

import android.media.ToneGenerator;

import com.calranex.morsecode.fragments.FragmentMain;

public final class ToneRunnable implements Runnable {
    public final FragmentMain fragment;
    /**
     * The value passed straight to startTone. 0 or a negative value is handed over unchanged.
     */
    public final int duration;

    @Override
    public void run() {
        // startTone takes its duration in milliseconds.
        fragment.toneGenerator.startTone(ToneGenerator.TONE_CDMA_DIAL_TONE_LITE, duration);
    }

    public ToneRunnable(FragmentMain fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }
}
