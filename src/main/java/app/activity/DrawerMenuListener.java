/*
 * Acts on a drawer menu choice only after the drawer has fully closed. Each instance is made for
 * one selected MenuItem, acts once in onDrawerClosed, then unregisters itself from the activity's
 * drawer layout. Each selection therefore needs a fresh instance registered before the drawer
 * closes. The choices cover emailing feedback, opening the store page, sharing a link, launching
 * the no-ads purchase, toggling night mode, returning to the main screen, or navigating to the
 * item's own destination.
 */
package app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import billing.ProductInfo;
import billing.PurchaseFlowParams;

import com.safedk.android.utils.Logger;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DrawerMenuListener implements DrawerLayout.DrawerListener {
    public final MenuItem menuItem;
    public final ActivityMain activity;

    public DrawerMenuListener(ActivityMain activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    public final void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerClosed(@NonNull View drawerView) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.send_feedback) {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps; the recipient
            // goes in EXTRA_EMAIL.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " Feedback");
            startActivitySafely(activity, Intent.createChooser(emailIntent, "Send Feedback"));
        } else if (itemId == R.id.rate_app) {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                // This catch can fire because startActivitySafely calls startActivity directly and
                // lets ActivityNotFoundException through when no app handles the market link.
                startActivitySafely(activity, goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.share) {
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                String sAux = "\nI recommend this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.calranex.morsecode\n\n";

                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivitySafely(activity, Intent.createChooser(i, "Share"));
            } catch (Exception e) {
                Toast.makeText(activity, "Unable to share", Toast.LENGTH_LONG).show();
            }
        } else if (itemId == R.id.removeAds) {
            if (activity.noAdsProduct != null) {
                PurchaseFlowParams.Builder params = new PurchaseFlowParams.Builder();
                PurchaseFlowParams.ProductParams.Builder details = new PurchaseFlowParams.ProductParams.Builder();
                ProductInfo product = activity.noAdsProduct;

                // Both the product and its offer token are required. If the product has no offer
                // details, the token stays null and the second check below throws.
                details.productDetails = product;
                if (product.offerDetails() != null) {
                    details.offerToken = product.offerDetails().offerToken;
                }
                if (details.productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                if (details.offerToken == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                }

                // The purchase flow is built for exactly one product, the no-ads item stored on
                // the activity by PurchaseQueryListener.
                List list = Collections.singletonList(new PurchaseFlowParams.ProductParams(details));
                params.productParamsList = new ArrayList<>(list);
                PurchaseFlowParams flowParams = params.build();
                activity.billingClient.launchBillingFlow(activity, flowParams);
            } else {
                // With no product loaded, the message depends on connectivity: with a network the
                // user is asked to try later; without one, they are told there is no network.
                if (MorseUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "Cannot complete action at this time. Try again later", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "No network access available", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (itemId == R.id.nightMode) {
            // Night mode is a boolean preference, default false, which is flipped here. apply()
            // writes in the background, but the in-memory preferences already hold the new value
            // when recreate() rebuilds the activity.
            boolean darkMode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean(activity.getString(R.string.pref_key_night_mode), false);
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean(activity.getString(R.string.pref_key_night_mode), !darkMode).apply();
            activity.recreate();
        } else if (itemId == R.id.fragmentMain) {
            // Pops back to the existing main screen instead of navigating to a new copy; false
            // keeps fragmentMain itself on the stack.
            activity.navController.popBackStack(R.id.fragmentMain, false);
        } else if (activity.navController.getCurrentDestination() != null && activity.navController.getCurrentDestination().getId() != menuItem.getItemId()) {
            NavigationUI.onNavDestinationSelected(menuItem, activity.navController);
        }

        // We clean the listener
        activity.drawerLayout.removeDrawerListener(this);
    }

    /**
     * Null intents are ignored. Any other intent goes straight to startActivity, so
     * ActivityNotFoundException and other launch failures reach the caller. The log line is
     * written on every call, before the null check.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
