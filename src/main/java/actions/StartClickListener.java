/*
 * Click handler with two start actions: mode 1 opens the system speech recognizer for the main
 * screen, and mode 2 restarts sampling on the sound screen. Any other mode does nothing, and
 * target must be the fragment type its mode casts to.
 */
package actions;

import android.view.View;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;
import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;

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
                // Mic: the speech recognizer's result comes back through activityLauncher
                // (SpeechResultCallback).
                FragmentMain fragment = (FragmentMain) target;
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The free-form model asks the recognizer for ordinary dictation rather than a
                // fixed set of commands.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    fragment.activityLauncher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.getActivity(), "Speech recognition is not available.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2:
                // The sound screen's start button: sampling starts again.
                ((FragmentSoundInput) target).scheduleSampling();
                break;
        }
    }
}
