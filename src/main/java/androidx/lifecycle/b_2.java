package androidx.lifecycle;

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
                final com.calranex.morsecode.fragments.FragmentCameraInput camera = (com.calranex.morsecode.fragments.FragmentCameraInput) target;
                final Long offEdge = new java.util.LinkedList<>(((java.util.LinkedHashMap<Long, Boolean>) data).keySet()).peekLast();
                camera.mHandler.removeCallbacksAndMessages(null);
                camera.mHandler.postDelayed(() -> {
                    synchronized (camera.stateHistory) {
                        if (!offEdge.equals(new java.util.LinkedList<>(camera.stateHistory.keySet()).peekLast())) {
                            return;
                        }
                        camera.stateHistory.clear();
                    }
                    new androidx.browser.trusted.d(3, camera, data).run();
                }, camera.timeUnit * 7L);
                break;
            }
            case 4: {
                // Word gap on the sound screen: data is the edges of the last letter. Its letter and
                // a space join the text, and the Morse gets the seven-space word gap.
                final com.calranex.morsecode.fragments.FragmentSoundInput input = (com.calranex.morsecode.fragments.FragmentSoundInput) target;
                input.translationText.append(app.activity.MorseTranslator.morseToText(app.activity.MorseUtils.buildMorseCode(
                        (java.util.LinkedHashMap<Long, Boolean>) data, input.timeUnit)) + " ");
                input.morseCodeText.append("       ");
                break;
            }
        }
    }
}
