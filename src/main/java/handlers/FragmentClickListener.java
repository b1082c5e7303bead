/*
 * For mode 2 the input's hint tells which mode the main screen is in. The hint equals
 * enter_text_prompt only in text mode, so changing that hint elsewhere changes what the button
 * does.
 */
package handlers;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.calranex.morsecode.R;
import com.calranex.morsecode.fragments.FragmentMain;

import app.listeners.TtsInitListener;

/**
 * mode picks both the action and the cast of target, as in ClickRouter. mode 2 is the play button:
 * in text mode it plays or stops the Morse output, in Morse mode it speaks or stops the text.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public FragmentClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 2:
                FragmentMain fragment = (FragmentMain) target;
                if (fragment.inputText.getHint().toString().equals(fragment.getString(R.string.enter_text_prompt))) {
                    // playing is static and is shared by all FragmentMain instances.
                    if (FragmentMain.playing) {
                        fragment.stopPlayback();
                    } else {
                        fragment.play();
                    }
                } else if (fragment.speaking || fragment.tts.isSpeaking()) {
                    fragment.stopSpeech();
                } else {
                    // A new engine speaks through TtsInitListener once it is bound, so a press
                    // made before the engine is ready is not lost.
                    fragment.tts.shutdown();
                    fragment.tts = new TextToSpeech(fragment.getActivity(), new TtsInitListener(fragment));
                }
                break;
        }
    }
}
