/*
 * Runnable for gap handling on the two listening screens, chosen by mode. Mode 3 closes a
 * camera-screen word and is reached from the timer set in lifecycle.b_2 mode 3. Mode 4 sets the
 * sound screen's word-gap timer after a falling edge; if nothing has changed when the timer fires,
 * it hands the letter to lifecycle.b_2 mode 4. data is the edge history, a LinkedHashMap of time
 * to on/off.
 */
package androidx.browser.trusted;

import app.activity.MorseTranslator;
import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class d implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public d(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                // Word gap on the camera screen: data is the on/off history of the last letter.
                // Its letter and a space join the text, and the Morse gets the seven-space word gap.
                final FragmentCameraInput camera = (FragmentCameraInput) target;
                camera.textTranslation.append(MorseTranslator.morseToText(MorseUtils.buildMorseCode(
                        (LinkedHashMap<Long, Boolean>) data, camera.timeUnit)) + " ");
                camera.morseCodeTranslation.append("       ");
                break;
            }
            case 4: {
                // Falling edge on the sound screen, data the edges up to it. The next rising edge
                // cancels this (SoundSymbolTask mode 0); if no tone follows within a word gap, the
                // last letter is ended here as at a word gap, unless a newer edge or a clear has
                // changed the edges by then.
                final FragmentSoundInput input = (FragmentSoundInput) target;
                // data must hold at least one key. Its last key in insertion order is the edge
                // whose silence is being timed.
                final Long fallingEdge = new LinkedList<>(((LinkedHashMap<Long, Boolean>) data).keySet()).peekLast();
                input.localHandler.postDelayed(() -> {
                    // peekLast of an empty list gives null, so after a clear this never matches
                    // and the timer returns without writing anything.
                    if (!fallingEdge.equals(new LinkedList<>(input.edges.keySet()).peekLast())) {
                        return;
                    }
                    input.edges.clear();
                    new androidx.lifecycle.b_2(4, input, data).run();
                }, input.timeUnit * 7L);
                break;
            }
        }
    }
}
