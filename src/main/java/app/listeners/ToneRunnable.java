package app.listeners;

import com.calranex.morsecode.fragments.FragmentMain;

public final class ToneRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int duration;

    @Override
    public void run() {
        // startTone takes its duration in milliseconds. 34 is passed as the tone type.
        fragment.toneGenerator.startTone(34, duration);
    }

    public ToneRunnable(FragmentMain fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }
}
