/*
 * Drives the sound screen through the real activity and navigation, replacing its recorder with
 * FedRecorder, which returns a loud or a silent amplitude on a timed script. Sampling runs on the
 * fragment's own scheduler thread in real time, while text and chart updates go through the
 * Robolectric main looper, so the helpers sleep and advance that looper in step. Every opened
 * fragment is remembered so the @After method can stop its scheduler and calibration thread before
 * the next test. The static lastSampleText outlives fragments and is reset there as well.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * The sound screen, reached from the main screen's sound button. The screen's own sampling task
 * reads a recorder that plays a script of tones, so the real sampling and decoding run on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundInputTest {

    /**
     * Amplitude returned during a tone; it is above the default threshold of 5000 that the
     * threshold series shows, so every scripted tone counts as sound.
     */
    private static final int LOUD = 8000;

    /**
     * Fragments opened by openSound, kept so their background threads can be stopped after each
     * test.
     */
    private final List<FragmentSoundInput> opened = new ArrayList<>();

    @After
    public void stopSampling() {
        // Static, so without this reset a sample entered in one test would carry into the next.
        FragmentSoundInput.lastSampleText = "";
        for (FragmentSoundInput sound : opened) {
            // Stops the sampling task so it cannot keep reading a recorder or posting updates into
            // the next test.
            sound.scheduler.shutdownNow();
            sound.calibrationThread.quitSafely();
        }
    }

    @Test
    public void decodesFedTonesIntoMorseAndText() throws Exception {
        FragmentSoundInput sound = openSound(TestApp.start(), 100);
        // The screen's own recorder reads the microphone and is already recording before any
        // script is fed.
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(sound.recorder).getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(sound.recorder).getState());
        // A (.-), letter gap, N (-.), word gap, E (.), then the tone stops.
        feed(sound, 300, 100, 100, 300, 300, 300, 100, 100, 600, 100);
        // At a 100 ms unit the 600 ms silence closed N, but E is still open, since 300 ms of
        // silence after it is less than seven units.
        assertEquals("AN ", sound.translationText.getText().toString());
        // Another 700 ms of silence passes seven units, which finishes E and appends a word gap.
        TestApp.idleFor(700);
        assertEquals(". -   - .       .       ", sound.morseCodeText.getText().toString());
        assertEquals("AN E ", sound.translationText.getText().toString());
        assertTrue(sound.lineChart.getSeries().contains(sound.signalSeries));
        assertTrue(sound.lineChart.getSeries().contains(sound.thresholdSeries));
        // The signal series reaches the scripted loudness and the threshold line sits at the
        // default 5000.
        assertEquals(LOUD, sound.signalSeries.getHighestValueY(), 0);
        assertEquals(5000, sound.thresholdSeries.getHighestValueY(), 0);
    }

    @Test
    public void deniedMicrophoneLeavesTheScreen() {
        ActivityMain activity = TestApp.start();
        // Denied before the screen opens, so opening it makes the screen ask for the permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        openSound(activity, 100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Robolectric does not answer the request by itself, so the denial is delivered by hand,
        // and the screen then goes back to the main screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        TestApp.idle();
        assertEquals(R.id.fragmentMain, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void thresholdButtonsAndCopy() throws Exception {
        ActivityMain activity = TestApp.start();
        FragmentSoundInput sound = openSound(activity, 100);
        // One left-arrow press lowers the threshold by 500, from 5000 to 4500, and the chart's top
        // becomes twice the threshold, 9000.
        press(sound, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(4500, sound.pitchThreshold);
        assertEquals(9000, sound.lineChart.getViewport().getMaxY(false), 0);

        // One 100 ms tone, then 700 ms of silence, enough for seven units to finish the letter.
        feed(sound, 300, 100);
        TestApp.idleFor(700);
        // A long click copies that view's text to the clipboard.
        sound.morseCodeText.performLongClick();
        assertEquals(".       ", clip(activity));
        sound.translationText.performLongClick();
        assertEquals("E ", clip(activity));

        // Stop halts sampling, so the last x of the signal series must not move during the next
        // 200 ms.
        sound.stopButton.performClick();
        run(100);
        double stoppedAt = sound.signalSeries.getHighestValueX();
        run(200);
        assertEquals(stoppedAt, sound.signalSeries.getHighestValueX(), 0);
        sound.startButton.performClick();
        // Start resumes sampling, and new points appear past the stopped position.
        waitFor(() -> sound.signalSeries.getHighestValueX() > stoppedAt);

        sound.clearButton.performClick();
        assertEquals("", sound.morseCodeText.getText().toString());
        assertEquals("", sound.translationText.getText().toString());
    }

    @Test
    public void calibrateItemMeasuresTheTimeUnit() throws Exception {
        ActivityMain activity = TestApp.start();
        FragmentSoundInput sound = openSound(activity, 100);
        AlertDialog dialog = openCalibration(activity);
        Button record = dialog.findViewById(R.id.recordSampleButton);
        EditText text = dialog.findViewById(R.id.sampleInputText);
        TextView result = dialog.findViewById(R.id.sampleTimingUnit);
        // With an empty text field, Record only shows a toast and does not start recording.
        record.performClick();
        assertEquals("Enter the text translation of the morse code sample before recording", ShadowToast.getTextOfLatestToast());
        assertFalse(sound.running);

        text.setText("E");
        // The first click starts recording and the second, after one 200 ms tone, stops it and
        // computes the unit.
        record.performClick();
        feed(sound, 100, 200);
        record.performClick();
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        int unit = Integer.parseInt(result.getText().toString().replace("Time Unit: ", ""));
        // E is a single one-unit tone, so the unit should be near 200 ms; the range leaves room
        // for real-time sampling jitter.
        assertTrue("unit " + unit, unit >= 160 && unit <= 260);

        // Two letters, one tone.
        text.setText("EE");
        record.performClick();
        feed(sound, 100, 200);
        record.performClick();
        // EE needs two tones, so a single tone gives no unit.
        waitFor(() -> "Time Unit: Unknown".contentEquals(result.getText()));

        // A third click starts recording again, so closing the dialog must stop it.
        record.performClick();
        assertTrue(sound.running);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing() || sound.running);

        // Closing with the back key must stop recording just as the positive button does.
        dialog = openCalibration(activity);
        dialog.findViewById(R.id.recordSampleButton).performClick();
        assertTrue(sound.running);
        dialog.onBackPressed();
        TestApp.idle();
        assertFalse(dialog.isShowing() || sound.running);
    }

    @Test
    public void pitchThresholdIsKeptAcrossVisits() {
        ActivityMain activity = TestApp.start();
        // One right-arrow press raises the threshold from 5000 to 5500, and the value must survive
        // leaving and reopening the screen.
        press(openSound(activity, 100), KeyEvent.KEYCODE_DPAD_RIGHT);
        activity.onBackPressed();
        TestApp.idle();
        FragmentSoundInput again = openSound(activity, 100);
        assertEquals(5500, again.pitchThreshold);
        assertEquals(5500, again.thresholdSeekBar.getProgress());
        // The seek bar and the chart's top (twice the threshold) are restored along with the
        // value.
        assertEquals(11000, again.lineChart.getViewport().getMaxY(false), 0);
    }

    @Test
    public void aViewMadeAgainFreesTheOldRecorder() {
        ActivityMain activity = TestApp.start();
        FragmentSoundInput sound = openSound(activity, 100);
        MediaRecorder first = sound.recorder;
        // Going to settings and back rebuilds this same fragment's view, which must release the
        // recorder of the old view and start a new one.
        TestApp.open(activity, R.id.fragmentSettings);
        activity.navController.popBackStack();
        TestApp.idle();
        assertEquals(sound, TestApp.shown(activity));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(sound.recorder).getState());
    }

    @Test
    public void droppedEdgesAndTheLetterTimer() throws Exception {
        FragmentSoundInput sound = openSound(TestApp.start(), 200);
        // A 6-unit tone is dropped and the next tone still counts; a one-sample dropout inside
        // the dash and a one-sample blip inside the gap of the I are dropped.
        feed(sound, 1200, 1200, 600, 200, 0, 400, 600, 200, 140, 0, 60, 200);
        // The last letter waits for a 7-unit silence.
        assertEquals("T", sound.translationText.getText().toString());
        TestApp.idleFor(1400);
        assertEquals("TI ", sound.translationText.getText().toString());
    }

    @Test
    public void calibrationOverflowDropsTheSample() throws Exception {
        ActivityMain activity = TestApp.start();
        FragmentSoundInput sound = openSound(activity, 100);
        AlertDialog dialog = openCalibration(activity);
        ((EditText) dialog.findViewById(R.id.sampleInputText)).setText("E");
        dialog.findViewById(R.id.recordSampleButton).performClick();
        // The sampling thread also writes this map, so access is synchronized on it, as the
        // screen's code must do too.
        synchronized (sound.calibrationEdges) {
            // More than 20000 entries push the sample past its limit, so the screen drops it and
            // shows a toast.
            for (long i = 0; i <= 20000; i++) {
                sound.calibrationEdges.put(i, false);
            }
        }
        waitFor(() -> "Sample too long".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (sound.calibrationEdges) {
            // The map was emptied; a few new edges may have been added since, which is why the
            // check is a bound and not zero.
            assertTrue(sound.calibrationEdges.size() < 100);
        }
    }

    /** Morse mode, then the sound button, with the time unit set in preferences first. */
    private FragmentSoundInput openSound(ActivityMain activity, int unitMs) {
        // commit writes synchronously, so the screen reads the new unit when it opens.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_key_time_unit), String.valueOf(unitMs)).commit();
        FragmentMain main = TestApp.shown(activity);
        // The sound button shows only in Morse mode; the swap button switches modes.
        if (main.soundButton.getVisibility() != View.VISIBLE) {
            main.swapButton.performClick();
        }
        main.soundButton.performClick();
        // Runs the navigation transaction so the sound fragment is the one shown.
        TestApp.idle();
        FragmentSoundInput sound = TestApp.shown(activity);
        opened.add(sound);
        return sound;
    }

    private static AlertDialog openCalibration(ActivityMain activity) {
        // Goes through the toolbar menu as a tap would; false would mean no handler took the item.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.calibrate_time_unit, 0));
        TestApp.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(FragmentSoundInput sound, int keyCode) {
        // Sends the key straight to the seek bar, which moves its progress by one step.
        sound.thresholdSeekBar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static String clip(ActivityMain activity) {
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Gives the screen a recorder playing the script (ms, loud first, then alternating; 0 is one
     * sample), runs the main looper alongside until it is played, then for afterMs more.
     */
    private static void feed(FragmentSoundInput sound, long afterMs, long... script) throws InterruptedException {
        FedRecorder recorder = new FedRecorder(script);
        // The sampling task reads this field on each sample, so the script starts at the next
        // sample.
        sound.recorder = recorder;
        // Returns only once every script step has been sampled, so the whole script has been
        // heard.
        waitFor(recorder::played);
        run(afterMs);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20 s real-time cap; if the condition is still false after that, the assertion below
        // fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for about millis of real time; its clock never gets ahead. */
    private static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Sleeps first, then advances the looper by the same 10 ms, so Robolectric's clock
            // never runs ahead of the real time the sampling thread sees.
            Thread.sleep(10);
            TestApp.idleFor(10);
        }
    }

    /** Each step of the script lasts its time from the first sample, and at least one sample. */
    private static final class FedRecorder extends MediaRecorder {
        private final long[] script;
        /**
         * Minus one until the first sample, which anchors the script's timing.
         */
        private int step = -1;
        private long stepStart;
        /**
         * Set once the current step has been sampled, so no step, not even a 0 ms one, is skipped
         * unheard.
         */
        private boolean sampled;

        FedRecorder(long... script) {
            super(RuntimeEnvironment.getApplication());
            this.script = script;
        }

        @Override
        public synchronized int getMaxAmplitude() {
            long now = System.currentTimeMillis();
            if (step < 0) {
                step = 0;
                stepStart = now;
            }
            // At most one step ends per sample, and only after that step was sampled. For example,
            // in 600, 0, 400 the 0 step is returned on exactly one sample and then the 400 step
            // follows.
            if (step < script.length && sampled && now - stepStart >= script[step]) {
                // Moves the start forward by the step's length rather than to now, so lateness in
                // one step shortens the next step instead of piling up.
                stepStart += script[step++];
                sampled = false;
            }
            sampled = true;
            // Even steps are tones and odd steps silence; after the script ends every sample is
            // silent.
            return step < script.length && step % 2 == 0 ? LOUD : 0;
        }

        synchronized boolean played() {
            return step >= script.length;
        }
    }
}
