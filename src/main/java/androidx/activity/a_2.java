package androidx.activity;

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
                ((com.calranex.morsecode.ActivityMain) target).requestConsentInfo();
                break;
            case 8:
                // The camera screen's banner failed to show 5 s ago: load it again.
                ((app.listeners.CameraAdListener) target).fragment.adView.loadAd();
                break;
            case 9:
                // A tone of about three units on the sound screen: a dash.
                ((com.calranex.morsecode.fragments.FragmentSoundInput) target).morseCodeText.append("-");
                break;
        }
    }
}
