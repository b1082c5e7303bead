package app.listeners;

import com.calranex.morsecode.fragments.FragmentMain;

/**
 * Wraps a vibrate call with a fixed value, so it can be posted or scheduled.
 */
public final class IndexRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int value;

    @Override
    public void run() {
        fragment.vibrate(value);
    }

    public IndexRunnable(FragmentMain fragment, int value) {
        this.fragment = fragment;
        this.value = value;
    }
}
