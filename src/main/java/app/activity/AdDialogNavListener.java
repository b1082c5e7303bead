/*
 * Listens for navigation changes and, on some visits to the camera input, sound input, rules and
 * list screens, shows a dialog offering either the interstitial ad or the no-ads purchase. It
 * shares two static values with the activity: the visit counter ActivityMain.speed and the
 * adsRemoved flag. It reads the activity's billing client, no-ads product and interstitial ad at
 * the moment of navigation. Each button appears only if the object behind it is ready at that
 * moment.
 */
package app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import billing.BillingClient;
import billing.ProductInfo;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

import ui.DialogActionListener;

public final class AdDialogNavListener implements NavController.OnDestinationChangedListener {
    public final ActivityMain activity;

    public AdDialogNavListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        if (destination.getId() == R.id.fragmentCameraInput || destination.getId() == R.id.fragmentSoundInput
                || destination.getId() == R.id.fragmentRulesMorseCode
                || destination.getId() == R.id.fragmentListMorseCode) {
            // Every third visit of these screens offers the ad dialog
            if (++ActivityMain.speed >= 3000) {
                ActivityMain.speed = 0;
            }
            // No dialog is built when the purchase flag is set or the activity is finishing, so no
            // window is shown for an activity that is going away.
            if (ActivityMain.speed % 3 == 2 && !ActivityMain.adsRemoved && !activity.isFinishing()) {
                BillingClient billingClient = activity.billingClient;
                ProductInfo product = activity.noAdsProduct;
                MaxInterstitialAd interstitialAd = activity.interstitialAd;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = View.inflate(activity, R.layout.dialog_ads, null);
                Button watchAdButton = view.findViewById(R.id.watchAdButton);
                Button removeAdsButton = view.findViewById(R.id.removeAdsButton);
                builder.setView(view);
                AlertDialog dialog = builder.create();

                // A button whose prerequisite is missing is hidden rather than disabled. If both
                // the product and a ready ad are missing, the dialog still shows, with neither
                // button.
                if (product != null && billingClient != null) {
                    removeAdsButton.setOnClickListener(new PurchaseClickListener(product, billingClient, activity, dialog));
                } else {
                    removeAdsButton.setVisibility(View.GONE);
                }

                if (interstitialAd != null && interstitialAd.isReady()) {
                    watchAdButton.setOnClickListener(new DialogActionListener(1, interstitialAd, dialog));
                } else {
                    watchAdButton.setVisibility(View.GONE);
                }

                dialog.show();
            }
        }
    }
}
