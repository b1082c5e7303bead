/*
 * Runnable for two jobs. Mode 5 starts playback of the main screen's Morse output, with data as
 * the highlight span. Mode 6 ends a letter on the sound screen, with data as the letter's edges.
 * target and data must be the types the chosen mode casts them to, and other modes do nothing.
 */
package androidx.core.content.res;

import android.text.style.BackgroundColorSpan;
import app.activity.MorseTranslator;
import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class a_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public a_2(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                // The output plays one chain entry per character, so the highlight index is the
                // chain position: '.' a dot, '-' (or '_') a dash, anything else one silent unit.
                FragmentMain fragment = (FragmentMain) target;
                LinkedList<Integer> chain = new LinkedList<>();
                for (char c : fragment.outputText.getText().toString().toCharArray()) {
                    // For example, the output ". -" gives [dotDuration, 0, dashDuration], so chain
                    // index 1 is the silent unit between the two elements.
                    chain.add(c == '.' ? fragment.dotDuration : c == '-' || c == '_' ? fragment.dashDuration : 0);
                }
                // Playback starts at chain index 0 and uses the span passed in as data.
                fragment.playElement((BackgroundColorSpan) data, chain, 0);
                break;
            }
            case 6: {
                // Letter gap on the sound screen: data is the edges of the letter. Its letter joins
                // the text, and the Morse gets the three-space letter gap.
                final FragmentSoundInput input = (FragmentSoundInput) target;
                // No space follows the letter in the text; only the word-gap step adds one.
                input.translationText.append(MorseTranslator.morseToText(MorseUtils.buildMorseCode(
                        (LinkedHashMap<Long, Boolean>) data, input.timeUnit)));
                input.morseCodeText.append("   ");
                break;
            }
        }
    }
}
