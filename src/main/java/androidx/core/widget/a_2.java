/*
 * Runnable whose mode picks between ending playback on the main screen (mode 6) and telling the
 * user on the sound screen that a calibration sample was too long (mode 7). Any other mode runs
 * nothing, and target must be the fragment type its mode casts to.
 */
package androidx.core.widget;

import android.widget.Toast;
import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 6:
                // The last element has played: stop the outputs and set the play icon back.
                ((FragmentMain) target).stopPlayback();
                break;
            case 7:
                // The sound screen's calibration recording overflowed and was dropped.
                Toast.makeText(((FragmentSoundInput) target).getActivity(), "Sample too long", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
