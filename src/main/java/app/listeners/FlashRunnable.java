/*
 * Runnable that begins one flash of the given length on the main screen: it turns the torch on and
 * schedules a follow-up on flashScheduler.
 */
package app.listeners;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.concurrent.TimeUnit;

public final class FlashRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int duration;

    @Override
    public void run() {
        // Turns the flash on now and schedules the follow-up after duration ms. The future is kept
        // in flashTask.
        fragment.turnFlashOn();
        // Each run overwrites flashTask, so only the most recently scheduled follow-up can be
        // reached through it.
        fragment.flashTask = fragment.flashScheduler.schedule(new com.applovin.exoplayer2.a.f0_2(fragment, 5), duration, TimeUnit.MILLISECONDS);
    }

    public FlashRunnable(FragmentMain fragment, int duration) {
        this.fragment = fragment;
        this.duration = duration;
    }
}
