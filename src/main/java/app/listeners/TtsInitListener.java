/*
 * Starts speech on the main screen once its text-to-speech engine reports a successful
 * initialisation.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

import com.calranex.morsecode.fragments.FragmentMain;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final FragmentMain fragment;

    @Override
    public void onInit(int status) {
        // Any other status, such as ERROR, means speakText is not called from here.
        if (status == TextToSpeech.SUCCESS) {
            fragment.speakText();
        }
    }

    public TtsInitListener(FragmentMain fragment) {
        this.fragment = fragment;
    }
}
