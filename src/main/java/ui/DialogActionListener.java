/*
 * Both objects are held untyped and cast only on click, so a wrong pairing fails when the button
 * is pressed, not when the listener is made. Modes other than 1 do nothing.
 */
package ui;

import android.app.Dialog;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * mode picks both the action and the cast of target and data, as in ClickRouter. 1 shows the
 * interstitial ad (target) and closes the dialog (data).
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public DialogActionListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                ((MaxInterstitialAd) target).showAd();
                ((Dialog) data).dismiss();
                break;
        }
    }
}
