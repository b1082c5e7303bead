package androidx.core.content.res;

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
                com.calranex.morsecode.fragments.FragmentMain fragment = (com.calranex.morsecode.fragments.FragmentMain) target;
                java.util.LinkedList<Integer> chain = new java.util.LinkedList<>();
                for (char c : fragment.outputText.getText().toString().toCharArray()) {
                    chain.add(c == '.' ? fragment.dotDuration : c == '-' || c == '_' ? fragment.dashDuration : 0);
                }
                fragment.playElement((android.text.style.BackgroundColorSpan) data, chain, 0);
                break;
            }
            case 6: {
                // Letter gap on the sound screen: data is the edges of the letter. Its letter joins
                // the text, and the Morse gets the three-space letter gap.
                final com.calranex.morsecode.fragments.FragmentSoundInput input = (com.calranex.morsecode.fragments.FragmentSoundInput) target;
                input.translationText.append(app.activity.MorseTranslator.morseToText(app.activity.MorseUtils.buildMorseCode(
                        (java.util.LinkedHashMap<Long, Boolean>) data, input.timeUnit)));
                input.morseCodeText.append("   ");
                break;
            }
        }
    }
}
