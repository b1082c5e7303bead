/*
 * Click handler that stops the sound screen's sampling in mode 1; other modes do nothing.
 */
package app.listeners;

import android.view.View;

import com.calranex.morsecode.fragments.FragmentSoundInput;

/**
 * mode picks both the action and the cast of target, as in ClickRouter. mode 1 is the sound
 * screen's stop button: sampling stops, the recorder keeps running for the start button.
 */
public final class SoundStopClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public SoundStopClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                FragmentSoundInput fragment = (FragmentSoundInput) target;
                // When scheduledTask is null there is nothing to cancel. cancel(true) may also
                // interrupt a run already in progress. StartClickListener mode 2 schedules
                // sampling again.
                if (fragment.scheduledTask != null) {
                    fragment.scheduledTask.cancel(true);
                }
                break;
        }
    }
}
