/*
 * Touch handler that turns presses of an on-screen button into Morse in the main screen's input
 * text. A press starts the enabled outputs (torch, vibration, tone) and a release stops them, and
 * both record pressTime and releaseTime. The gap before each press and the length of each press go
 * to MorseTranslator.translate, which appends one symbol.
 */
package app.listeners;

import android.media.ToneGenerator;
import android.view.MotionEvent;
import android.view.View;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.Date;

import app.activity.MorseTranslator;

/**
 * mode picks both the action and the cast of target, as in ClickRouter. mode 1 is the Morse
 * button: pressing and releasing it keys Morse as the volume keys do in FragmentMain.onVolumeKeyDown
 * and onVolumeKeyUp, without their preference check (the button shows only when the Morse keyboard
 * is off).
 */
public final class MorseButtonTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public MorseButtonTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 1:
                FragmentMain fragment = (FragmentMain) target;
                Date now = new Date();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (fragment.flashEnabled) {
                        fragment.turnFlashOn();
                    }
                    if (fragment.vibrateEnabled) {
                        fragment.startVibration();
                    }
                    if (fragment.beepEnabled) {
                        // The tone is requested for 100000 ms and ended by stopTone on release, so
                        // the release, not that duration, normally stops it.
                        fragment.toneGenerator.startTone(ToneGenerator.TONE_CDMA_DIAL_TONE_LITE, 100000);
                    }
                    if (fragment.isSignalTiming(now, true)) {
                        // A release newer than the last press means a gap has just ended. Passing
                        // now before releaseTime makes translate append the gap's spaces; on empty
                        // text, appendSymbol adds none.
                        if (fragment.releaseTime >= fragment.pressTime) {
                            fragment.inputText.setText(MorseTranslator.translate(fragment.getActivity(), fragment.inputText.getText().toString(), now.getTime(), fragment.releaseTime));
                        }
                        fragment.pressTime = now.getTime();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (fragment.flashEnabled) {
                        FragmentMain.turnFlashOff();
                    }
                    if (fragment.vibrateEnabled) {
                        fragment.cancelVibration();
                    }
                    if (fragment.beepEnabled) {
                        fragment.toneGenerator.stopTone();
                    }
                    if (fragment.isSignalTiming(now, false)) {
                        // Only a press not yet matched by a release counts, so repeated up events
                        // for one press add a single symbol.
                        if (fragment.pressTime >= fragment.releaseTime) {
                            fragment.releaseTime = now.getTime();
                            // Because pressTime comes before releaseTime, this is a tone, read as
                            // a dot or a dash by its length.
                            fragment.inputText.setText(MorseTranslator.translate(fragment.getActivity(), fragment.inputText.getText().toString(), fragment.pressTime, fragment.releaseTime));
                        }
                    } else if (fragment.releaseTime == 0) {
                        fragment.pressTime = 0;
                    }
                }
                // Returning true consumes the gesture, which makes the view keep sending the later
                // ACTION_UP or ACTION_CANCEL to this listener.
                return true;
        }
        return false;
    }
}
