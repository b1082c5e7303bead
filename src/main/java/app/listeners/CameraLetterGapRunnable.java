/*
 * Ends one letter on the camera screen. In mode 2, the letter decoded from data joins the text and
 * three spaces join the Morse, the same step the sound screen takes in
 * androidx.core.content.res.a_2 mode 6. Other modes do nothing.
 */
package app.listeners;

import com.calranex.morsecode.fragments.FragmentCameraInput;

import app.activity.MorseTranslator;
import app.activity.MorseUtils;

import java.util.LinkedHashMap;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class CameraLetterGapRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public CameraLetterGapRunnable(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (mode) {
            case 2:
                // Letter gap on the camera screen: data is the on/off history of the letter just
                // ended. Its letter joins the text, and the Morse gets the three-space letter gap.
                final FragmentCameraInput fragment = (FragmentCameraInput) target;
                // No space follows the letter in the text; only the word gap in
                // androidx.browser.trusted.d mode 3 adds one.
                fragment.textTranslation.append(MorseTranslator.morseToText(
                        MorseUtils.buildMorseCode((LinkedHashMap<Long, Boolean>) data, fragment.timeUnit)));
                fragment.morseCodeTranslation.append("   ");
                break;
        }
    }
}
