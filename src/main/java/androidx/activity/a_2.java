/*
 * Deferred runnable whose mode picks one of three jobs: retrying the consent request, reloading
 * the camera screen's banner, or appending a dash to the sound screen's Morse. target must be the
 * type its mode casts to, and any other mode runs nothing.
 */
package androidx.activity;

import app.listeners.CameraAdListener;
import com.calranex.morsecode.ActivityMain;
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
                // The consent form failed to load 5 s ago: ask for the consent information again.
                ((ActivityMain) target).requestConsentInfo();
                break;
            case 8:
                // The camera screen's banner failed to show 5 s ago: load it again.
                ((CameraAdListener) target).fragment.adView.loadAd();
                break;
            case 9:
                // A tone of about three units on the sound screen: a dash.
                ((FragmentSoundInput) target).morseCodeText.append("-");
                break;
        }
    }
}
