/*
 * Ignores the init status, so success and failure alike lead to no action.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

public final class EmptyTtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {
    }
}
