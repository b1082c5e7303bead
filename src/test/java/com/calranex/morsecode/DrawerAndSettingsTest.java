/*
 * Robolectric tests that drive ActivityMain through the TestApp helpers and check what the user
 * would see: the fragment shown, the activities started, toasts, stored preferences and dialogs.
 * Each test starts a fresh activity with TestApp.start, moves between screens with chooseInDrawer
 * or open, and then lets the drawer animation finish (settle) or runs the main looper (idle)
 * before it asserts. Because drawer actions run only after the drawer closes, a check made before
 * settling sees nothing started.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.activity.MorseTranslator;

import billing.ProductInfo;

import com.calranex.morsecode.fragments.FragmentListMorseCode;
import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentRulesMorseCode;
import com.calranex.morsecode.fragments.FragmentSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer of ActivityMain and the screens it reaches: navigation, the drawer's actions, the
 * settings, the Rules and List screens and the ads dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndSettingsTest {

    /**
     * Scans the toolbar's children for the first ImageButton and takes it as the navigation icon,
     * which serves as the drawer toggle or the up arrow. If the toolbar has no ImageButton child,
     * the test fails with an AssertionError.
     */
    private static View navigationButton(ActivityMain activity) {
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                return activity.toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void drawerNavigatesToTheScreensAndTheToolbarOpensItOrGoesUp() {
        ActivityMain activity = TestApp.start();
        TestApp.chooseInDrawer(activity, R.id.fragmentRulesMorseCode);
        assertFalse(activity.drawerLayout.isDrawerVisible(GravityCompat.START));
        assertTrue(TestApp.shown(activity) instanceof FragmentRulesMorseCode);
        TestApp.chooseInDrawer(activity, R.id.fragmentListMorseCode);
        assertTrue(TestApp.shown(activity) instanceof FragmentListMorseCode);
        TestApp.chooseInDrawer(activity, R.id.fragmentSettings);
        assertTrue(TestApp.shown(activity) instanceof FragmentSettings);
        TestApp.chooseInDrawer(activity, R.id.fragmentMain);
        assertTrue(TestApp.shown(activity) instanceof FragmentMain);
        // Choosing the main screen from the drawer leaves no previous back stack entry, so main
        // sits at the bottom of the stack and is not stacked on top of the other screens.
        assertNull(activity.navController.getPreviousBackStackEntry());

        // On the main screen the toolbar's button opens the drawer, which hides the soft keyboard
        // a tap on the input brought up (Robolectric reports the focus the test sets).
        FragmentMain main = TestApp.shown(activity);
        shadowOf(activity).setCurrentFocus(main.inputText);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks the keyboard as shown in the shadow, so the later assertion proves the drawer
        // toggle hid it.
        keyboard.showSoftInput(main.inputText, 0);
        navigationButton(activity).performClick();
        // settle lets the drawer's opening animation finish; without it isDrawerOpen would still
        // be false.
        TestApp.settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Elsewhere it is the up button.
        TestApp.chooseInDrawer(activity, R.id.fragmentRulesMorseCode);
        navigationButton(activity).performClick();
        // Going up involves no drawer, so running the looper is enough.
        TestApp.idle();
        assertTrue(TestApp.shown(activity) instanceof FragmentMain);
        assertFalse(activity.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void drawerActionsRunOnceTheDrawerHasClosed() {
        ActivityMain activity = TestApp.start();
        // Opening the drawer without animation means the menu action is chosen while the drawer is
        // fully open, as a user would choose it.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.send_feedback, 0);
        // Nothing has started yet, because the action waits for the drawer to finish closing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        TestApp.settle(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent under EXTRA_INTENT, and that intent must be a
        // SENDTO with a bare mailto: URI.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());

        // The listener went with the drawer: closing it again repeats nothing.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // A plain open-and-close with no menu choice must start nothing, which shows that the
        // close listener was removed after it ran once.
        activity.drawerLayout.closeDrawers();
        TestApp.settle(activity);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        TestApp.chooseInDrawer(activity, R.id.share);
        // Share also goes through a chooser, and its text must contain the app's package id.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.calranex.morsecode"));

        TestApp.chooseInDrawer(activity, R.id.rate_app);
        assertEquals("market://details?id=com.calranex.morsecode", shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes the shadow refuse any intent that no installed activity
        // resolves, so the second attempt to rate the app reaches the no-market path and shows a
        // toast whose text begins with a space.
        shadowOf(activity.getApplication()).checkActivities(true);
        TestApp.chooseInDrawer(activity, R.id.rate_app);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsWithNoProductSaysWhetherTheNetworkIsUp() {
        ActivityMain activity = TestApp.start();
        // No billing product has loaded in the test, so Remove Ads takes the no-product branch,
        // whose toast depends on the network state.
        assertNull(activity.noAdsProduct);
        TestApp.chooseInDrawer(activity, R.id.removeAds);
        assertEquals("No network access available", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Giving the active network the INTERNET and VALIDATED capabilities changes the toast from
        // the no-network text to the try-later text.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build());
        TestApp.chooseInDrawer(activity, R.id.removeAds);
        assertEquals("Cannot complete action at this time. Try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightModeFlipsThePreferenceAndRecreatesInTheOtherMode() {
        ActivityMain activity = TestApp.start();
        List<ActivityMain> created = new ArrayList<>();
        // Records every activity created from here on, so the test can take over the instance that
        // replaces the one destroyed by the recreate.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { created.add((ActivityMain) a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        // Night, then day again, so the next test starts in the mode it expects.
        for (boolean night : new boolean[] {true, false}) {
            created.clear();
            TestApp.chooseInDrawer(activity, R.id.nightMode);
            // The default of !night makes the assertion fail if the preference was never written.
            assertEquals(night, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.pref_key_night_mode), !night));
            assertTrue(activity.isDestroyed());
            // The recreated activity becomes the one the next loop pass toggles.
            activity = created.get(0);
            // Masking uiMode with UI_MODE_NIGHT_MASK compares only the night bits of the
            // configuration.
            assertEquals(night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO,
                    activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        }
    }

    @Test
    public void settingsHoldTheKeysTheScreensReadAndChangesTakeEffect() {
        ActivityMain activity = TestApp.start();
        TestApp.chooseInDrawer(activity, R.id.fragmentSettings);
        FragmentSettings settings = TestApp.shown(activity);
        // The stored time unit starts at 140 ms, the unit behind the 140 and 420 ms tones in the
        // main screen tests.
        assertEquals("140", ((EditTextPreference) settings.findPreference(activity.getString(R.string.pref_key_time_unit))).getText());
        for (int key : new int[] {R.string.pref_key_volume_input, R.string.pref_key_horizontal_grid_lines,
                R.string.pref_key_vertical_grid_lines, R.string.pref_key_y_axis_label, R.string.pref_key_fill_value_chart}) {
            assertTrue(settings.findPreference(activity.getString(key)) instanceof SwitchPreferenceCompat);
        }
        // Morse keyboard off: the main screen in Morse mode offers the Morse button instead.
        settings.findPreference(activity.getString(R.string.pref_key_use_morse_keyboard)).performClick();
        TestApp.chooseInDrawer(activity, R.id.fragmentMain);
        FragmentMain main = TestApp.shown(activity);
        // Swapping puts the main screen into Morse mode, where the keyboard setting decides which
        // input control appears.
        main.swapButton.performClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, main.morseCodeButton.getVisibility());
        assertEquals(View.GONE, main.keyboardView.getVisibility());
    }

    @Test
    public void timeUnitIsAcceptedOnlyFrom20To1000Milliseconds() {
        ActivityMain activity = TestApp.start();
        TestApp.chooseInDrawer(activity, R.id.fragmentSettings);
        FragmentSettings settings = TestApp.shown(activity);
        Preference timeUnit = settings.findPreference(activity.getString(R.string.pref_key_time_unit));
        String range = "Value out of range. Must be between 20 and 1000 milliseconds";
        String notNumber = "The value is not a valid number";
        // Each case pairs an input with the toast it should raise, or null if the value is
        // accepted: 20 and 1000 are inclusive bounds, while 19 and 1001 are out of range, and
        // "100000" gets the not-a-number message rather than the range message.
        String[][] cases = {{"19", range}, {"20", null}, {"1000", null}, {"1001", range}, {"12a", notNumber},
                {"100000", notNumber}};
        for (String[] c : cases) {
            // Clearing the toasts first makes a null expectation mean that this case raised no
            // toast.
            ShadowToast.reset();
            // callChangeListener runs the preference's validation listener and returns whether the
            // value would be stored; c[0] names the input in any failure message.
            assertEquals(c[0], c[1] == null, timeUnit.callChangeListener(c[0]));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void privacyEntryReportsTheFormCannotBeShown() {
        ActivityMain activity = TestApp.start();
        TestApp.chooseInDrawer(activity, R.id.fragmentSettings);
        FragmentSettings settings = TestApp.shown(activity);
        settings.findPreference(activity.getString(R.string.pref_key_privacy)).performClick();
        // The privacy click posts its work, so the looper must run before the toast exists.
        TestApp.idle();
        assertEquals("Unable to show form. Try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsEachCharacterWithItsMorse() {
        ActivityMain activity = TestApp.start();
        TestApp.chooseInDrawer(activity, R.id.fragmentListMorseCode);
        // The list view is looked up inside the fragment's own view, by its id.
        ListView list = TestApp.shown(activity).requireView().findViewById(R.id.morseCodeList);
        assertEquals(MorseTranslator.MORSE_TABLE.size(), list.getCount());
        int row = 0;
        for (Map.Entry<Character, String> entry : MorseTranslator.MORSE_TABLE.entrySet()) {
            // Each row is the character, four spaces and its Morse, in the table's iteration
            // order, so the first row also shows that the table begins with A.
            assertEquals(entry.getKey() + "    " + entry.getValue(), list.getItemAtPosition(row++));
        }
        assertEquals("A    .-", list.getItemAtPosition(0));
    }

    /** Opens a screen and goes back from it, as a visit. */
    private static void visit(ActivityMain activity, int screen) {
        // The back press returns to the main screen, and idling runs that navigation; the ads test
        // counts these returns.
        TestApp.open(activity, screen);
        activity.onBackPressed();
        TestApp.idle();
    }

    @Test
    public void adsDialogComesOnEveryThirdVisitUnlessAdsAreRemoved() throws Exception {
        ActivityMain activity = TestApp.start();
        visit(activity, R.id.fragmentSettings);
        visit(activity, R.id.fragmentRulesMorseCode);
        assertNull(ShadowDialog.getLatestDialog());
        visit(activity, R.id.fragmentListMorseCode);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no product loaded, the dialog hides both the buy button and the watch-ad button.
        assertEquals(View.GONE, dialog.findViewById(R.id.removeAdsButton).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.watchAdButton).getVisibility());
        dialog.dismiss();

        // With a product loaded, the third visit after offers it and buys it through billing.
        activity.noAdsProduct = new ProductInfo("{\"productId\":\"no_ads\",\"offerDetails\":{\"offerToken\":\"t\"}}");
        visit(activity, R.id.fragmentCameraInput);
        visit(activity, R.id.fragmentSoundInput);
        // The latest dialog is still the one from the third visit, so visits 4 and 5 raised no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        visit(activity, R.id.fragmentRulesMorseCode);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.removeAdsButton).performClick();
        // The first product parameter of the flow passed to billingClient is the loaded product
        // itself.
        assertSame(activity.noAdsProduct, activity.billingClient.launchedFlow.productParamsList.get(0).productDetails);
        // Tapping buy also dismisses the dialog.
        assertFalse(dialog.isShowing());

        activity.setAdsRemoved(true);
        for (int i = 0; i < 3; i++) {
            visit(activity, R.id.fragmentListMorseCode);
        }
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
