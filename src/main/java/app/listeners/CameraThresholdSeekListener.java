/*
 * Seek bar listener that ties the camera screen's on/off threshold to the slider and rescales the
 * camera chart to match. The touch start and stop callbacks are left empty.
 */
package app.listeners;

import android.widget.SeekBar;

import com.calranex.morsecode.fragments.FragmentCameraInput;

import com.jjoe64.graphview.Viewport;

public final class CameraThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FragmentCameraInput fragment;

    public CameraThresholdSeekListener(FragmentCameraInput fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the threshold. setProgress from code leaves it untouched.
        if (fromUser) {
            // The raw progress becomes the threshold, so it takes whatever range the seek bar is
            // given. Only maxY is changed here; minY stays as it was.
            fragment.threshold = progress;
            // modify view of graph to emulate zoom on y axis
            Viewport vp = fragment.cameraLineChart.getViewport();
            // The y axis tops out at twice the threshold, keeping the threshold at mid-height. For
            // example, 120 gives maxY 240.
            vp.setMaxY(fragment.threshold * 2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
