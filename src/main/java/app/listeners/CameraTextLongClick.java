/*
 * Long-press handler that copies the camera screen's translated text to the clipboard through
 * MorseUtils.copyToClipboard, passing true as the third argument.
 */
package app.listeners;

import android.view.View;

import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentCameraInput;

public final class CameraTextLongClick implements View.OnLongClickListener {
    public final FragmentCameraInput fragment;

    public CameraTextLongClick(FragmentCameraInput fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Empty text or a missing activity copies nothing, but the press is still consumed.
        if (fragment.textTranslation.getText().toString().length() > 0 &&
            fragment.getActivity() != null) {
                MorseUtils.copyToClipboard(
                    fragment.getActivity(), 
                    fragment.textTranslation.getText().toString(), 
                    true
                );
            }
        // Returning true marks the long click as handled, so no ordinary click follows it.
        return true;
    }
}
