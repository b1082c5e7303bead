/*
 * Runs one step of microphone sampling, or appends a space to the Morse text when mode is
 * non-zero. Each step reads the peak amplitude and tracks the highest one seen. It splits samples
 * at pitchThreshold into on and off, logs raw calibration samples while running, and records
 * alternating edges in edges. The edge times are kept in lastHighTimestamp and lastLowTimestamp.
 * Work that touches views is posted to the UI thread, and calibrationEdges is written under its
 * own lock.
 */
package app.listeners;

import android.media.MediaRecorder;

import com.calranex.morsecode.fragments.FragmentSoundInput;

import java.util.Date;
import java.util.LinkedHashMap;

import tasks.AmplitudeUpdater;

public final class SoundSampleTask implements Runnable {
    public final FragmentSoundInput input;
    public final int mode;  // 0 for check amplitude, otherwise append a space

    public SoundSampleTask(FragmentSoundInput input, int mode) {
        this.input = input;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Stops if there is no recorder, the fragment is detached, or the thread was
            // interrupted.
            if (input.recorder == null || input.isDetached() || Thread.currentThread().isInterrupted() || input.isDetached()) {
                return;
            }
            // A local copy so the recorder used below cannot become null between the check and the
            // call.
            MediaRecorder recorder = input.recorder;
            if (recorder == null) {
                return;
            }
            // MediaRecorder.getMaxAmplitude returns the peak since the previous call, and 0 on the
            // first call.
            int amplitude = recorder.getMaxAmplitude();
            if (amplitude >= 0) {
                // sampleCounter holds the loudest amplitude seen so far.
                if (amplitude > input.sampleCounter) input.sampleCounter = amplitude;
                // An amplitude equal to pitchThreshold counts as on.
                if (amplitude >= input.pitchThreshold) {
                    if (input.running) {
                        synchronized (input.calibrationEdges) {
                            input.calibrationEdges.put(new Date().getTime(), true);
                        }
                    }
                    // Allows an on edge only when none exists yet, or the last off edge is later
                    // than the last on. Steady sound therefore records one edge, not one per
                    // sample.
                    if (input.lastHighTimestamp == null || input.lastLowTimestamp != null && input.lastHighTimestamp.compareTo(input.lastLowTimestamp) < 0) {
                        // The edge is kept only if onSignalEdge returns true for the current time.
                        if (input.onSignalEdge(new Date())) {
                            input.lastHighTimestamp = new Date().getTime();
                            input.edges.put(input.lastHighTimestamp, true);
                            if (input.getActivity() != null && !input.getActivity().isFinishing()) {
                                // Mode 0 clears every pending callback on localHandler once a
                                // rising edge is recorded.
                                input.getActivity().runOnUiThread(new SoundSymbolTask(input, 0));
                            }
                            if (Thread.currentThread().isInterrupted() || input.isDetached()) {
                                return;
                            }
                        }
                    }
                } else {
                    // Off samples are logged only after some on sample, so the calibration log
                    // starts with on.
                    if (input.running && input.calibrationEdges.size() > 0) {
                        synchronized (input.calibrationEdges) {
                            input.calibrationEdges.put(new Date().getTime(), false);
                        }
                    }
                    if (input.lastLowTimestamp == null || input.lastHighTimestamp != null && input.lastLowTimestamp.compareTo(input.lastHighTimestamp) < 0) {
                        // No off edge is recorded before an on edge, so edges always begins with
                        // true.
                        if (input.edges.size() > 0) {
                            if (input.onSignalEdge(new Date())) {
                                input.lastLowTimestamp = new Date().getTime();
                                input.edges.put(input.lastLowTimestamp, false);
                                if (input.getActivity() != null && !input.getActivity().isFinishing()) {
                                    // The UI-thread task gets a copy, so later changes to edges on
                                    // this thread do not reach it.
                                    final LinkedHashMap<Long, Boolean> edgeList = new LinkedHashMap<>(input.edges);
                                    input.getActivity().runOnUiThread(new androidx.browser.trusted.d(4, input, edgeList));
                                }
                                if (Thread.currentThread().isInterrupted() || input.isDetached()) {
                                    return;
                                }
                            }
                        } 
                    }
                }
                if (input.getActivity() != null) {
                    input.getActivity().runOnUiThread(new AmplitudeUpdater(amplitude, 1, input));
                    // amplitudeLevel counts valid samples. Past 20,000,000, an extra task is
                    // posted on every sample.
                    input.amplitudeLevel++;
                    if (input.amplitudeLevel > 20000000) {
                        input.getActivity().runOnUiThread(new androidx.appcompat.widget.m_2(input, 6));
                    }
                    // handle overflow of calibration data
                    if (input.running && input.calibrationEdges.size() > 20000) {
                        synchronized (input.calibrationEdges) {
                            input.calibrationEdges.clear();
                        }
                        input.getActivity().runOnUiThread(new androidx.core.widget.a_2(input, 7));
                    }
                }
            } else if (input.recorder != null && !input.isDetached()) {
            }
        } else {
            // Any non-zero mode does nothing but append a space.
            input.morseCodeText.append(" ");
        }
    }
}
