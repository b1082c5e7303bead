/*
 * Click handler whose mode picks the job: mode 1 finishes an app update through ActivityMain, and
 * mode 3 returns the sound-input screen to a blank state. target is cast only inside the matching
 * case, so a mode paired with the wrong target type throws ClassCastException on click, and any
 * other mode does nothing.
 */
package actions;

import android.view.View;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import com.jjoe64.graphview.Viewport;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClearClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                // RESTART on the update snackbar: install the downloaded update.
                ((ActivityMain) target).updateManager.completeUpdate();
                break;
            case 3: {
                // The sound screen's clear button: the decoding state, the calibration samples and
                // both translations are emptied, and the chart goes back to its first bounds.
                final FragmentSoundInput fragment = (FragmentSoundInput) target;
                // Emptying edges also makes a pending word-gap check (androidx.browser.trusted.d
                // mode 4) stand down, because the last edge that check compares with is gone.
                fragment.edges.clear();
                synchronized (fragment.calibrationEdges) {
                    fragment.calibrationEdges.clear();
                }
                fragment.lastLowTimestamp = null;
                fragment.lastHighTimestamp = null;
                fragment.morseCodeText.setText("");
                fragment.translationText.setText("");
                final Viewport viewport = fragment.lineChart.getViewport();
                viewport.setMinX(0);
                viewport.setMaxX(500);
                // A maxY of twice the threshold puts the threshold line at mid-height, as
                // SoundThresholdSeekListener does; a threshold of 150 gives 300.
                viewport.setMaxY(2 * fragment.pitchThreshold);
                viewport.setMinY(0);
                break;
            }
        }
    }
}
