/*
 * Turns recorded calibration edges into a time unit, empties them, and hands the value to a
 * SoundResultUpdater on the UI thread. The estimate and the clear happen under the
 * calibrationEdges lock, the same lock the sampler holds when it adds edges.
 */
package app.listeners;

import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;

import app.activity.MorseTranslator;
import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class SoundAnalysisTask implements Runnable {
    public final FragmentSoundInput fragment;
    public final Editable text;
    public final Button button;
    public final TextView resultView;

    @Override
    public void run() {
        synchronized (fragment.calibrationEdges) {
            // A null text skips estimation and reports 0.
            final float timeUnit = text != null ? MorseTranslator.estimateTimeUnit(fragment.calibrationEdges, text.toString()) : 0;
            // The edges are cleared whatever the estimate, so the next calibration starts empty.
            fragment.calibrationEdges.clear();
            if (fragment.getActivity() != null) {
                // Without an activity, no update is posted and the button is not re-enabled here.
                fragment.getActivity().runOnUiThread(new SoundResultUpdater(fragment, button, resultView, timeUnit));
            }
        }
    }

    public SoundAnalysisTask(FragmentSoundInput fragment, Editable text, Button button, TextView resultView) {
        this.fragment = fragment;
        this.button = button;
        this.resultView = resultView;
        this.text = text;
    }
}
