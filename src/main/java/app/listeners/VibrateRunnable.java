/*
 * Both values are fixed at construction, so every run of one instance calls FragmentMain.vibrate
 * with the same duration, however often it is posted.
 */
package app.listeners;

import com.calranex.morsecode.fragments.FragmentMain;

/**
 * Wraps a vibrate call with a fixed duration in milliseconds, so it can be posted or scheduled.
 */
public final class VibrateRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int duration;

    @Override
    public void run() {
        fragment.vibrate(duration);
    }

    public VibrateRunnable(FragmentMain fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }
}
