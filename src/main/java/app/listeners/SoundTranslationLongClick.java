/*
 * Only mode 1 has an action. Each press reads the translation at that moment, not when the
 * listener was built. A target of any other class fails the cast.
 */
package app.listeners;

import android.view.View;

import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentSoundInput;

/**
 * mode picks both the action and the cast of target, as in ClickRouter. mode 1 is a long press on
 * the sound screen's text translation: a non-empty text is copied. The press is always consumed.
 */
public final class SoundTranslationLongClick implements View.OnLongClickListener {
    public final Object target;
    public final int mode;

    public SoundTranslationLongClick(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 1:
                FragmentSoundInput fragment = (FragmentSoundInput) target;
                // An empty translation, or a fragment with no activity, copies nothing, yet the
                // press is still consumed.
                if (fragment.translationText.getText().toString().length() > 0 && fragment.getActivity() != null) {
                    MorseUtils.copyToClipboard(fragment.getActivity(), fragment.translationText.getText().toString(), true);
                }
                return true;
        }
        // Other modes return false, which leaves the press to the view's default handling.
        return false;
    }
}
