/*
 * Restores the record button and shows the calibration result. It touches views, so it must run on
 * the UI thread, as SoundAnalysisTask arranges.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentSoundInput;

import java.util.Locale;

public final class SoundResultUpdater implements Runnable {
    public final FragmentSoundInput fragment;
    public final Button button;
    public final TextView textView;
    public final float timeUnit;

    @Override
    public void run() {
        button.setEnabled(true);
        button.setText(fragment.getString(R.string.record_sample));
        // -1 shows "Unknown". Any other value is truncated, so 123.7 shows "Time Unit: 123", and
        // the 0 from a missing sample text shows "Time Unit: 0".
        textView.setText(String.format(Locale.getDefault(), "Time Unit: %s", (timeUnit == -1 ? "Unknown" : (int) timeUnit)));
        textView.setVisibility(View.VISIBLE);
    }

    public SoundResultUpdater(FragmentSoundInput fragment, Button button, TextView textView, float timeUnit) {
        this.fragment = fragment;
        this.button = button;
        this.textView = textView;
        this.timeUnit = timeUnit;
    }
}
