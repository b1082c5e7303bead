/*
 * Single click listener whose mode picks one of three actions. Mode 0 copies the main screen's
 * output, mode 1 flips the main screen's translation direction, and any other mode restarts camera
 * input. The fragment's type must match the mode, or the cast throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import app.activity.MorseUtils;
import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentMain;

public final class ClickRouter implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    public ClickRouter(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                final FragmentMain mainF = (FragmentMain) fragment;
                // Copies only non-empty output. The third argument is true exactly when the input
                // hint is the Morse-entry prompt.
                if (mainF.getActivity() != null && mainF.outputText.getText().toString().length() != 0) {
                    MorseUtils.copyToClipboard(mainF.getActivity(), mainF.outputText.getText().toString(), mainF.inputText.getHint().toString().equals(mainF.getString(R.string.enter_morse_code_prompt)));
                }
                break;
            case 1:
                final FragmentMain mainF2 = (FragmentMain) fragment;
                mainF2.swapButton.startAnimation(AnimationUtils.loadAnimation(mainF2.getActivity(), R.anim.rotate_180));
                // The input hint shows the current direction. The text prompt means text entry:
                // playback stops and setMorseMode(true) is called. Any other hint stops speech and
                // calls setMorseMode(false).
                if (mainF2.inputText.getHint().toString().equals(mainF2.getString(R.string.enter_text_prompt))) {
                    mainF2.stopPlayback();
                    mainF2.setMorseMode(true);
                } else {
                    mainF2.stopSpeech();
                    mainF2.setMorseMode(false);
                }
                break;
            // Every mode other than 0 and 1 lands here, so the fragment must be a
            // FragmentCameraInput.
            default:
                final FragmentCameraInput cameraF = (FragmentCameraInput) fragment;
                // Polling is scheduled before the preview restarts.
                cameraF.schedulePoll();
                cameraF.startPreview();
                break;
        }
    }
}
