/*
 * One object serves two callbacks, each acting only for its own mode. b() shows a toast on the
 * settings screen in mode 6, and onActivityResult handles the sound screen's microphone permission
 * in mode 7. Called in any other mode, either method does nothing.
 */
package androidx.activity.result;

import com.calranex.morsecode.fragments.FragmentSettings;
import com.calranex.morsecode.fragments.FragmentSoundInput;

/**
 * mode picks both the callback and the cast of target, as in ClickRouter. Each callback serves
 * only its own mode.
 */
public final class b_2 implements ActivityResultCallback<Boolean>, x1.c_2.a_2 {
    public final Object target;
    public final int mode;

    public b_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void b() {
        switch (mode) {
            case 6:
                // The consent information could not be brought up to date, so no form is loaded.
                ((FragmentSettings) target).showToast("Unable to load consent form. Try again later");
                break;
        }
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (mode) {
            case 7: {
                // RECORD_AUDIO for the sound screen: granted starts recording, denied leaves the screen.
                final FragmentSoundInput fragment = (FragmentSoundInput) target;
                // Boolean.TRUE.equals reads a null result as a denial, so only an explicit grant
                // starts recording.
                if (Boolean.TRUE.equals(granted)) {
                    fragment.setupRecording();
                } else {
                    fragment.navController.popBackStack();
                }
                break;
            }
        }
    }
}
