/*
 * Runs one sampling step for camera light input. It classifies the latest brightness as on or off
 * and logs timestamped raw samples while recording is active. An edge goes into stateHistory only
 * when the state flips and process accepts it. lastStartTime and pendingStartTime hold the times
 * of the last accepted on and off edges, and each accepted edge must differ from the previous one.
 * After classification, every step posts a MorseSampleRecorder to the UI thread and increments
 * valueIndex. Writes to pendingStates and stateHistory are synchronized on those maps.
 */
package app.listeners;

import android.widget.Toast;

import com.calranex.morsecode.fragments.FragmentCameraInput;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Mode 0 compares the latest brightness in lightLevel with threshold and records on/off
 * transitions. Any other mode shows the toast.
 */
public final class CameraSampleTask implements Runnable {
    public final FragmentCameraInput fragment;
    public final int mode;  // 0 for sampling the light level, otherwise show the "sample too long" toast

    public CameraSampleTask(FragmentCameraInput fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Stops before touching shared state if the fragment has no activity, is detached, or
            // the worker thread was interrupted.
            if (fragment.getActivity() == null || fragment.isDetached() || Thread.currentThread().isInterrupted() || 
                fragment.getActivity() == null || fragment.isDetached()) {
                return;
            }

            // A reading equal to threshold counts as on.
            if (fragment.lightLevel >= fragment.threshold) {
                // Raw samples are kept only while active, keyed by the current epoch millisecond.
                // Two samples in the same millisecond overwrite each other.
                if (fragment.active) {
                    synchronized (fragment.pendingStates) {
                        fragment.pendingStates.put(new Date().getTime(), true);
                    }
                } 
                // Accepts an on edge only when no on edge exists yet, or when the last off edge is
                // later than the last on. For example, lastStartTime 1000 and pendingStartTime
                // 1500 passes. lastStartTime 2000 and pendingStartTime 1500 does not, so steady
                // light adds no duplicate entries.
                if (fragment.lastStartTime == null || fragment.pendingStartTime != null &&  fragment.lastStartTime.compareTo(fragment.pendingStartTime) < 0) {
                    synchronized (fragment.stateHistory) {
                        // Nothing is recorded unless process returns true for the current time.
                        // The edge time is then taken from a second Date, a few moments later.
                        if (fragment.process(new Date())) {
                            fragment.lastStartTime = new Date().getTime();
                            fragment.stateHistory.put(fragment.lastStartTime, true);
                            if (Thread.currentThread().isInterrupted() || fragment.isDetached()) {
                                return;
                            }
                        }
                    }
                }
            } else {
                // Off samples are logged only after at least one on sample, so the raw log never
                // begins with off.
                if (fragment.active && fragment.pendingStates.size() > 0) {
                    synchronized (fragment.pendingStates) {
                        fragment.pendingStates.put(new Date().getTime(), false);
                    }
                }
                // Mirror of the on-edge test: an off edge needs no earlier off, or an off that
                // predates the last on.
                if (fragment.pendingStartTime == null || fragment.lastStartTime != null && fragment.pendingStartTime.compareTo(fragment.lastStartTime) < 0) {
                    synchronized (fragment.stateHistory) {
                        // An empty history rejects the off edge, so stateHistory always starts
                        // with an on entry.
                        if (fragment.stateHistory.size() > 0 && fragment.process(new Date())) {
                            fragment.pendingStartTime = new Date().getTime();
                            fragment.stateHistory.put(fragment.pendingStartTime, false);
                            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                // The UI task gets a copy of the history. The worker thread can
                                // keep changing the live map while the UI thread handles the
                                // snapshot.
                                final LinkedHashMap<Long, Boolean> stateHistoryTemp = new LinkedHashMap<>(fragment.stateHistory);
                                fragment.getActivity().runOnUiThread(new androidx.lifecycle.b_2(3, fragment, stateHistoryTemp));
                            }
                            if (Thread.currentThread().isInterrupted() || fragment.isDetached()) {
                                return;
                            }
                        } 
                    }
                }
            }

            // Posted for every sample that passes the first checks, whether or not an edge was
            // recorded.
            fragment.getActivity().runOnUiThread(new MorseSampleRecorder(fragment, 0));
            // valueIndex counts samples. Past 200000000, a further task is posted on every sample.
            fragment.valueIndex++;
            if (fragment.valueIndex > 200000000) {
                fragment.getActivity().runOnUiThread(new com.applovin.exoplayer2.a.f0_2(fragment, 4));
            }
            // Handle overflow of history
            if (fragment.active && fragment.pendingStates.size() > 20000) {
                synchronized (fragment.pendingStates) {
                    fragment.pendingStates.clear();
                }
                // Built in mode 1, so when it runs on the UI thread it only shows the toast.
                fragment.getActivity().runOnUiThread(new CameraSampleTask(fragment, 1));
            }
        } else {
            // Reached only by tasks created in a non-zero mode. They carry out none of the
            // sampling above.
            Toast.makeText(fragment.getActivity(), "Sample too long", Toast.LENGTH_LONG).show();
        }
    }
}
