package actions;

import android.view.View;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class StartClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public StartClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1: {
                // Mic: the speech recognizer's result comes back through activityLauncher (x_2).
                com.calranex.morsecode.fragments.FragmentMain fragment = (com.calranex.morsecode.fragments.FragmentMain) target;
                android.content.Intent intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    fragment.activityLauncher.launch(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    android.widget.Toast.makeText(fragment.getActivity(), "Speech recognition is not available.", android.widget.Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2:
                // The sound screen's start button: sampling starts again.
                ((com.calranex.morsecode.fragments.FragmentSoundInput) target).scheduleSampling();
                break;
        }
    }
}
