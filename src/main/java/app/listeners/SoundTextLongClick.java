/*
 * Long-press handler that copies the sound screen's Morse text through MorseUtils.copyToClipboard,
 * passing false as the third argument.
 */
package app.listeners;

import android.view.View;

import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentSoundInput;

public final class SoundTextLongClick implements View.OnLongClickListener {
    public final FragmentSoundInput fragment;

    public SoundTextLongClick(FragmentSoundInput fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Empty text or a missing activity copies nothing, but the press is still consumed.
        if (fragment.morseCodeText.getText().toString().length() > 0 &&
            fragment.getActivity() != null) {
                MorseUtils.copyToClipboard(
                    fragment.getActivity(), 
                    fragment.morseCodeText.getText().toString(), 
                    false
                );
            }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
