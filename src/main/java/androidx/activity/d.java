/*
 * Delayed retry runnable. Mode 3 asks ActivityMain for consent information again, and mode 5
 * reloads the sound screen's banner through the fragment held by SoundAdListener. Any other mode
 * does nothing, and target has to be of the type its mode casts to.
 */
package androidx.activity;

import app.listeners.SoundAdListener;
import com.calranex.morsecode.ActivityMain;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class d implements Runnable {
    public final Object target;
    public final int mode;

    public d(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                // The consent form closed with an error 5 s ago: ask for the consent information
                // again.
                ((ActivityMain) target).requestConsentInfo();
                break;
            case 5:
                // The sound screen's banner failed to show 5 s ago: load it again.
                ((SoundAdListener) target).fragment.adView.loadAd();
                break;
        }
    }
}
