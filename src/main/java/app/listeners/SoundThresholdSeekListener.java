/*
 * Seek bar listener that keeps the sound screen's pitchThreshold in step with the slider and makes
 * the graph's top follow it. The touch start and stop callbacks do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.calranex.morsecode.fragments.FragmentSoundInput;

import com.jjoe64.graphview.Viewport;

/**
 * Drags set pitchThreshold and rescale the graph's y axis to match.
 */
public final class SoundThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FragmentSoundInput fragment;

    public SoundThresholdSeekListener(FragmentSoundInput fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the threshold.
        if (fromUser) {
            // The progress value is used as it is, so the threshold has the seek bar's range.
            // ClearClickListener later resets the chart's maxY from this same field.
            fragment.pitchThreshold = progress;
            // modify view of graph to emulate zoom on y axis
            Viewport vp = fragment.lineChart.getViewport();
            // maxY is twice the threshold, so 150 gives 300 and the threshold line sits
            // mid-height.
            vp.setMaxY(fragment.pitchThreshold * 2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
