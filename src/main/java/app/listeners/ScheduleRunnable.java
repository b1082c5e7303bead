package app.listeners;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.concurrent.TimeUnit;

public final class ScheduleRunnable implements Runnable {
    public final FragmentMain fragment;
    public final int delay;

    @Override
    public void run() {
        // Turns the flash on now and schedules the follow-up after delay ms. The future is kept in
        // flashTask.
        fragment.turnFlashOn();
        fragment.flashTask = fragment.flashScheduler.schedule(new com.applovin.exoplayer2.a.f0_2(fragment, 5), delay, TimeUnit.MILLISECONDS);
    }

    public ScheduleRunnable(FragmentMain fragment, int delay) {
        this.fragment = fragment;
        this.delay = delay;
    }
}
