/*
 * Robolectric tests for FragmentMain that drive its real views, keyboard listener, touch events,
 * toolbar menu and incoming intents, with the relevant preferences committed before the activity
 * starts. Small helpers read the input and output text, detect Morse mode from the input hint,
 * feed key codes to the KeyboardView listener and shift the fragment's pressTime and releaseTime.
 * That shifting lets the timing-based decoding see chosen durations without real waiting. Playback
 * runs off the main thread, so waitFor polls a condition while running the main looper, and played
 * tones are read back as durations from ShadowToneGenerator.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.calranex.morsecode.fragments.FragmentMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's jobs from the app's start, through its real views and listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The application context is used for preferences, strings and system services, which the
     * activity shares.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain activity;
    private FragmentMain main;

    /**
     * Sets both fields together; a test may call this again to restart with a different intent.
     */
    private void start(Intent intent) {
        activity = TestApp.start(intent);
        main = TestApp.shown(activity);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void pref(int key, boolean value) {
        // commit writes synchronously, so the value is stored before start creates the screen that
        // reads it.
        prefs().edit().putBoolean(app.getString(key), value).commit();
    }

    private boolean morseMode() {
        // Morse mode is recognised only by the input's hint text.
        return main.inputText.getHint().toString().equals(app.getString(R.string.enter_morse_code_prompt));
    }

    private String in() {
        return main.inputText.getText().toString();
    }

    private String out() {
        return main.outputText.getText().toString();
    }

    private int playIcon() {
        // Identifies the play button's current icon by the resource id its drawable was created
        // from.
        return shadowOf(main.playButton.getDrawable()).getCreatedFromResId();
    }

    private static List<Long> tones() {
        // The durations in milliseconds of every tone played so far, oldest first.
        return ShadowToneGenerator.getPlayedTones().stream().map(t -> t.duration().toMillis()).collect(Collectors.toList());
    }

    /** Keys as the KeyboardView sends them to its listener. */
    private void keys(int... codes) {
        // The listener is reached through its getter by reflection, and each code gets press, key
        // and release in that order, as a real key delivers them.
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(main.keyboardView, "getOnKeyboardActionListener");
        for (int code : codes) {
            listener.onPress(code);
            listener.onKey(code, new int[] {code});
            listener.onRelease(code);
        }
    }

    private void touch(int action) {
        // The down time, event time and position are all 0, because only the action matters to the
        // button's listener.
        main.morseCodeButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Shifts the recorded press and release times so that the later one was ms ago. */
    private void later(long ms) {
        // Moves both times by the same amount so the later one lands ms before now. Example: with
        // press at 1000, release at 1500, now at 5000 and ms of 140, the shift is 5000 - 140 -
        // 1500 = 3360, giving press 4360 and release 4860.
        long shift = System.currentTimeMillis() - ms - Math.max(main.pressTime, main.releaseTime);
        main.pressTime += shift;
        // A releaseTime of 0 means nothing has been released yet; shifting it would invent a
        // release and the next press would no longer count as the first.
        if (main.releaseTime != 0) {
            main.releaseTime += shift;
        }
    }

    /** Polls for work on the playback threads, running what they post to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 5 seconds and sleeps 5 ms between checks; the final idle runs anything
        // posted after the condition became true.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            TestApp.idle();
        }
        TestApp.idle();
    }

    @Test
    public void typedTextShowsItsMorseAndEmptyInputHidesTheCard() {
        start(null);
        assertEquals(View.GONE, main.outputLayout.getVisibility());
        main.inputText.setText("s");
        // Each letter becomes symbols separated by single spaces, and letters are separated by
        // three spaces.
        assertEquals(". . .", out());
        main.inputText.append("o");
        assertEquals(". . .   - - -", out());
        assertEquals(View.VISIBLE, main.outputLayout.getVisibility());
        main.inputText.setText("");
        assertEquals(View.GONE, main.outputLayout.getVisibility());
    }

    @Test
    public void swapCarriesTheOutputOverAndTheMorseKeyboardTypesMorseReadAsText() {
        start(null);
        main.inputText.setText("sos");
        // The swap carries the output over into the input and puts the decoded text in the output.
        main.swapButton.performClick();
        assertTrue(morseMode());
        assertEquals(View.VISIBLE, main.keyboardView.getVisibility());
        assertEquals(". . .   - - -   . . .", in());
        assertEquals("SOS", out());

        keys(31, 46, 32, 45, 30, 45);
        assertEquals("SOSA T", out());
        // At the default 140 ms unit, these keys add A and T to the text and sound one 140 ms tone
        // and two 420 ms tones, which are one unit and three units.
        assertEquals(Arrays.asList(140L, 420L, 420L), tones());
        keys(-1);
        assertEquals(". . .   - - -   . . .   . -       ", in());

        main.swapButton.performClick();
        // Swapping back decodes the current Morse input, so the text side holds only what that
        // input reads as, and the output is re-encoded without the trailing gap.
        assertEquals("SOSA", in());
        assertEquals(". . .   - - -   . . .   . -", out());
        main.clearButton.performClick();
        assertEquals(View.GONE, main.outputLayout.getVisibility());
    }

    @Test
    public void morseButtonAndVolumeKeysKeyMorseWithTheEnabledOutputs() {
        // These settings make the Morse button the input and turn on the volume key, vibration and
        // torch. The camera "0" with a flash and the flash system feature let the torch actually
        // switch.
        pref(R.string.pref_key_use_morse_keyboard, false);
        pref(R.string.pref_key_volume_input, true);
        pref(R.string.pref_key_vibrate_enabled, true);
        pref(R.string.pref_key_flash_enabled, true);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        start(null);
        main.swapButton.performClick();
        assertEquals(View.VISIBLE, main.morseCodeButton.getVisibility());
        assertEquals(View.VISIBLE, main.backspaceButton.getVisibility());
        CameraManager torch = app.getSystemService(CameraManager.class);

        touch(MotionEvent.ACTION_DOWN);
        // While the button is held, a single open-ended tone of 100000 ms plays, and release stops
        // it together with vibration and the torch.
        assertEquals(Arrays.asList(100000L), tones());
        assertTrue(shadowOf(main.vibrator).isVibrating() && shadowOf(torch).getTorchMode("0"));
        // A 140 ms hold is one unit at the default time unit, so the release records a dot.
        later(140);
        touch(MotionEvent.ACTION_UP);
        assertFalse(shadowOf(main.vibrator).isVibrating() || shadowOf(torch).getTorchMode("0"));
        assertEquals(".", in());
        later(140);
        // A 140 ms gap keeps the next 420 ms hold in the same letter as a dash, while the 420 ms
        // gap after it starts a new letter, marked by three spaces.
        touch(MotionEvent.ACTION_DOWN);
        later(420);
        touch(MotionEvent.ACTION_UP);
        later(420);
        touch(MotionEvent.ACTION_DOWN);
        later(140);
        touch(MotionEvent.ACTION_UP);
        assertEquals(". -   .", in());

        // A 980 ms gap is seven units, a word gap, so the volume key's 420 ms dash follows seven
        // spaces; both key handlers return true, consuming the key.
        later(980);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        later(420);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(". -   .       -", in());
        assertEquals("AE T", out());

        // Backspace removes the last element, leaving "AE" in the output.
        main.backspaceButton.performClick();
        assertEquals("AE", out());
        // Clearing starts the timing afresh: the next press is a first one.
        main.clearButton.performClick();
        touch(MotionEvent.ACTION_DOWN);
        later(140);
        touch(MotionEvent.ACTION_UP);
        assertEquals(".", in());
        // A long press on backspace clears the whole input.
        main.backspaceButton.performLongClick();
        assertEquals("", in());
    }

    @Test
    public void playSoundsEachElementAtTheTimeUnitRepeatsAndStops() throws Exception {
        // With a 20 ms unit, E and T play as 20 ms and 60 ms tones and the test runs fast.
        prefs().edit().putString(app.getString(R.string.pref_key_time_unit), "20").commit();
        start(null);
        main.inputText.setText("et");
        main.playButton.performClick();
        assertEquals(R.drawable.ic_stop_black_24dp, playIcon());
        // FragmentMain.playing is static and stays true until the playback thread finishes.
        waitFor(() -> !FragmentMain.playing && tones().size() == 2);
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon());
        assertEquals(Arrays.asList(20L, 60L), tones());
        Spanned shown = (Spanned) main.outputText.getText();
        // The output for "et" is ".   -", and the highlight starts at index 4, the dash, which is
        // the last element played.
        assertEquals(4, shown.getSpanStart(shown.getSpans(0, shown.length(), BackgroundColorSpan.class)[0]));

        main.repeatButton.performClick();
        main.playButton.performClick();
        // Six tones are the first run's two plus two repeated runs, which shows that repeat keeps
        // replaying.
        waitFor(() -> tones().size() == 6);
        // playElement holds the fragment while it schedules the repeat; stop once it has.
        synchronized (main) {
            main.playButton.performClick();
        }
        TestApp.idle();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon());
        // After stopping, a 1300 ms wait adds no tone, so no further repeat was scheduled.
        Thread.sleep(1300);
        TestApp.idle();
        assertEquals(6, tones().size());
    }

    @Test
    public void playInMorseModeSpeaksTheTextAndRepeatsIt() {
        start(null);
        main.swapButton.performClick();
        main.inputText.setText("... ---");
        main.repeatButton.performClick();
        main.playButton.performClick();
        // The init callback is invoked by hand, and only then does playback speak the decoded
        // text, "SO".
        shadowOf(main.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("SO"), shadowOf(main.tts).getSpokenTextList());
        assertEquals(R.drawable.ic_stop_black_24dp, playIcon());
        TestApp.idle();
        // Advancing the looper clock by 1000 ms runs the posted repeat, which speaks the text a
        // second time.
        TestApp.idleFor(1000);
        assertEquals(Arrays.asList("SO", "SO"), shadowOf(main.tts).getSpokenTextList());

        main.playButton.performClick();
        assertTrue(shadowOf(main.tts).isStopped());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, playIcon());
    }

    @Test
    public void playWithEveryOutputOffSaysSo() {
        // With the beep off and the other outputs left at their defaults, play finds nothing to
        // use, shows a toast and never sets playing.
        pref(R.string.pref_key_beep_enabled, false);
        start(null);
        main.inputText.setText("e");
        main.playButton.performClick();
        assertEquals("No output method is enabled.", ShadowToast.getTextOfLatestToast());
        assertFalse(FragmentMain.playing);
    }

    @Test
    public void copyAndShareTheOutput() {
        start(null);
        main.inputText.setText("sos");
        main.copyButton.performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Copy puts the Morse output, not the typed text, on the clipboard and confirms with a
        // toast.
        assertEquals(". . .   - - -   . . .", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Morse Code copied to clipboard", ShadowToast.getTextOfLatestToast());

        main.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(". . .   - - -   . . .", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void toolbarTogglesTorchToneAndVibrationIntoPreferences() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        start(null);
        Menu menu = activity.toolbar.getMenu();
        assertTrue(menu.performIdentifierAction(R.id.flashItem, 0));
        assertTrue(menu.performIdentifierAction(R.id.beepItem, 0));
        assertTrue(menu.performIdentifierAction(R.id.vibrationItem, 0));
        // Each item flips its stored preference from its starting value: the torch off to on, the
        // tone on to off and vibration off to on. The fragment's fields follow the same values.
        assertEquals(Arrays.asList(true, false, true), Stream.of(R.string.pref_key_flash_enabled, R.string.pref_key_beep_enabled,
                R.string.pref_key_vibrate_enabled).map(key -> prefs().getAll().get(app.getString(key))).collect(Collectors.toList()));
        assertTrue(main.flashEnabled && !main.beepEnabled && main.vibrateEnabled);
    }

    @Test
    public void torchAfterARefusedCameraAsksForItAgain() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        TestApp.start();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Recreating after the denial makes the new instance ask for the camera at start, which
        // the test then refuses.
        TestApp.controller.recreate();
        TestApp.idle();
        activity = TestApp.controller.get();
        main = TestApp.shown(activity);
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, atStart.requestedPermissions[0]);
        activity.onRequestPermissionsResult(atStart.requestCode, atStart.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        TestApp.idle();

        // With the camera refused, the torch item asks for the permission again instead of turning
        // the torch on, and the activity keeps running.
        activity.toolbar.getMenu().performIdentifierAction(R.id.flashItem, 0);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(atStart, again);
        assertEquals(Manifest.permission.CAMERA, again.requestedPermissions[0]);
        assertFalse(main.flashEnabled || activity.isFinishing());
    }

    @Test
    public void micResultBecomesTheInputText() {
        start(null);
        main.micButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The recognizer returns several candidates; only the first, "hi", becomes the input.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hi", "high")));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("hi", in());
        assertEquals(". . . .   . .", out());
    }

    @Test
    public void sharedTextOpensTheMainScreenInMorseModeWhenItIsMorse() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "... ---");
        // Shared text that reads as Morse opens the screen in Morse mode with the text decoded;
        // plain text stays in text mode.
        start(send);
        assertTrue(morseMode());
        assertEquals("... ---", in());
        assertEquals("SO", out());

        start(send.putExtra(Intent.EXTRA_TEXT, "hi"));
        assertFalse(morseMode());
        assertEquals(". . . .   . .", out());

        // A new share delivered to the running activity replaces the input, and the fragment is
        // looked up again before its output is read.
        TestApp.controller.newIntent(new Intent(send).putExtra(Intent.EXTRA_TEXT, "... ---"));
        TestApp.idle();
        main = TestApp.shown(activity);
        assertEquals("SO", out());
    }

    @Test
    public void signalTimingWindowsAndBackspaceGaps() {
        start(null);
        // With both times at 1000 and the default 140 ms unit, a release is accepted 70 to 210 ms
        // after the press (a dot, 140 ± 70) or 350 to 490 ms after (a dash, 420 ± 70), and
        // rejected at every other duration tested, including 910.
        long[][] fits = {{69, 0}, {70, 1}, {210, 1}, {211, 0}, {349, 0}, {350, 1}, {490, 1}, {491, 0}, {910, 0}};
        for (long[] fit : fits) {
            main.pressTime = 1000;
            main.releaseTime = 1000;
            assertEquals("release after " + fit[0], fit[1] == 1, main.isSignalTiming(new Date(1000 + fit[0]), false));
        }
        // With the second argument true, the same 910 ms gap is accepted: 909 ms is rejected and
        // 910 ms, six and a half units, is accepted.
        assertFalse(main.isSignalTiming(new Date(1909), true));
        assertTrue(main.isSignalTiming(new Date(1910), true));

        // Backspace drops a trailing word gap or letter gap whole, takes only one space from a
        // two-space tail, and empties the input when a lone dot is removed.
        String[][] backspaces = {{". -       ", ". -"}, {". -   ", ". -"}, {". -  ", ". - "}, {".", ""}};
        for (String[] backspace : backspaces) {
            main.inputText.setText(backspace[0]);
            main.backspace();
            assertEquals(backspace[1], in());
        }
    }
}
