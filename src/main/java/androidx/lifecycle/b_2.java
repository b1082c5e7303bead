/*
 * Runnable for the word-gap side of both listening screens. Mode 3 runs at each camera off edge
 * and sets a timer that fires after seven units of darkness. Mode 4 is the sound screen's last
 * step, reached from androidx.browser.trusted.d mode 4, and writes the letter and the word gap.
 * data is the time-to-state LinkedHashMap.
 */
package androidx.lifecycle;

import app.activity.MorseTranslator;
import app.activity.MorseUtils;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public b_2(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                // Off edge on the camera screen, data the history up to it. No edge comes while
                // the light stays off, so after a word gap of darkness the last letter is ended
                // here, unless a newer edge or a clear has changed the history by then.
                final FragmentCameraInput camera = (FragmentCameraInput) target;
                final Long offEdge = new LinkedList<>(((LinkedHashMap<Long, Boolean>) data).keySet()).peekLast();
                // Removing every pending callback and message on localHandler drops the timer set
                // by the previous off edge, so only the newest off edge can end the word. Anything
                // else posted to this handler is dropped as well.
                camera.localHandler.removeCallbacksAndMessages(null);
                camera.localHandler.postDelayed(() -> {
                    // The check and the clear both happen under stateHistory's monitor, so no edge
                    // added by code synchronizing on the same map can slip in between them.
                    synchronized (camera.stateHistory) {
                        if (!offEdge.equals(new LinkedList<>(camera.stateHistory.keySet()).peekLast())) {
                            return;
                        }
                        camera.stateHistory.clear();
                    }
                    // This runs directly on the handler's thread rather than being posted again.
                    new androidx.browser.trusted.d(3, camera, data).run();
                }, camera.timeUnit * 7L);
                break;
            }
            case 4: {
                // Word gap on the sound screen: data is the edges of the last letter. Its letter and
                // a space join the text, and the Morse gets the seven-space word gap.
                final FragmentSoundInput input = (FragmentSoundInput) target;
                input.translationText.append(MorseTranslator.morseToText(MorseUtils.buildMorseCode(
                        (LinkedHashMap<Long, Boolean>) data, input.timeUnit)) + " ");
                input.morseCodeText.append("       ");
                break;
            }
        }
    }
}
