/*
 * Runs when the speech recognition activity returns. Its matches arrive as a string list in the
 * result intent.
 */
package app.listeners;

import android.app.Activity;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.ArrayList;

/**
 * The speech recognizer's result: its best match becomes the input text.
 */
public final class SpeechResultCallback implements ActivityResultCallback<ActivityResult> {
    public final FragmentMain fragment;

    public SpeechResultCallback(FragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled or failed recognition, or one without data, leaves the input unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ArrayList<String> matches = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // The recognizer orders matches by confidence, so index 0 is kept and the rest are
        // dropped. A null or empty list changes nothing.
        if (matches != null && !matches.isEmpty()) {
            fragment.inputText.setText(matches.get(0));
        }
    }
}
