/*
 * The camera screen runs without a real camera. startWithCamera registers camera 0 with a 640 by
 * 480 YUV output and a 200 ms unit, and light() feeds uniform luminance frames into processFrame
 * while real time passes by sleeping. ShadowCameraSurface gives the SurfaceView a holder with a
 * real Surface so the preview can start. After each test the screen is left and its statics reset,
 * so no state leaks into the next test. process() skips frames and writes the on/off history
 * directly to check the decoding windows.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.drawable.CrosshairDrawable;

import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentMain;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The camera input screen, reached from the main screen's camera button, decoding light that
 * the tests hand to the screen's frame path as luminance frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraInputTest.ShadowCameraSurface.class)
public class CameraInputTest {

    /** The time unit, in ms, set in the preferences before the app starts. */
    private static final int UNIT = 200;
    /**
     * Frames hold one luminance byte per pixel; the centre-square test places its 21 by 21 square
     * using these sizes.
     */
    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;

    /** A surface view whose holder has a surface, as a device's has once it is created. */
    @Implements(SurfaceView.class)
    public static class ShadowCameraSurface extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            // Made once per shadow and returned on every call, so the screen always sees the same
            // surface.
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Rect getSurfaceFrame() {
                // Matches the 640 by 480 camera output registered in startWithCamera.
                return new Rect(0, 0, 640, 480);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Robolectric routes SurfaceView.getHolder here, so the fragment gets this fake
            // holder.
            return holder;
        }
    }

    /** The activity that last showed the camera screen. */
    private static ActivityMain shownIn;

    /** Leaves the camera screen, so its sampling and threads end, and resets its statics. */
    @After
    public void leaveCameraScreen() {
        // Pops only while the camera screen is still shown; the denied test has already returned
        // to the main screen, which must not be popped.
        if (shownIn.navController.getCurrentDestination().getId() == R.id.fragmentCameraInput) {
            shownIn.navController.popBackStack();
            TestApp.idle();
        }
        // These statics outlive the fragment, so without the reset a sample or the flash warning
        // would carry into the next test.
        FragmentCameraInput.sampleInput = "";
        FragmentCameraInput.flashWarningShown = false;
    }

    @Test
    public void grantedCameraDecodesLightIntoMorseAndText() throws Exception {
        FragmentCameraInput camera = openCameraScreen(startWithCamera());
        // The callbacks start the camera and sampling; sampling shows as the fill series gaining a
        // point past x = 0.
        surfaceCreated(camera);
        assertTrue(camera.targetArea.getDrawable() instanceof CrosshairDrawable);
        waitFor(() -> camera.fillSeries.getHighestValueX() > 0);

        // On 1 unit, off 1, on 3, off 1 give a dot, an element gap and a dash, which is the letter
        // A.
        light(camera, 255, UNIT);
        light(camera, 0, UNIT);
        light(camera, 255, 3 * UNIT);
        light(camera, 0, UNIT);
        // Idling runs the posted UI updates; 7 more units of looper time let the off period count
        // as a word end.
        TestApp.idle();
        TestApp.idleFor(7 * UNIT);

        // The Morse reads the dot, one space for the gap, the dash, and then the seven-space word
        // gap; the text gets A and a space.
        assertEquals(". -       ", camera.morseCodeTranslation.getText().toString());
        assertEquals("A ", camera.textTranslation.getText().toString());
        // A full-bright frame makes 255 the fill series' highest y, while the line series keeps
        // 127.
        light(camera, 255, 0);
        waitFor(() -> camera.fillSeries.getHighestValueY() == 255);
        assertEquals(127, camera.lineSeries.getHighestValueY(), 0);
    }

    @Test
    public void deniedLeavesTheScreenAndNoCameraDisablesItsButton() {
        ActivityMain activity = startWithCamera();
        // With the permission denied, the screen requests it and stays shown while the request is
        // pending.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        openCameraScreen(activity);
        assertEquals(R.id.fragmentCameraInput, activity.navController.getCurrentDestination().getId());

        // The refusal is delivered by hand with the request code the screen used, as the system
        // would deliver it.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestApp.idle();
        assertEquals(R.id.fragmentMain, activity.navController.getCurrentDestination().getId());

        // A second start on a device without any camera leaves the main screen's camera button
        // disabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        FragmentMain main = TestApp.shown(TestApp.start());
        assertFalse(main.cameraButton.isEnabled());
    }

    @Test
    public void buttonsThresholdAndCopy() throws Exception {
        ActivityMain activity = startWithCamera();
        FragmentCameraInput camera = openCameraScreen(activity);
        // Start begins sampling; idling lets it start before frames arrive.
        camera.startButton.performClick();
        TestApp.idle();
        // One unit on and one off gives a single dot, the letter E.
        light(camera, 255, UNIT);
        light(camera, 0, UNIT);
        // After the stop, 7 units of looper time still let the pending off time end the letter and
        // the word.
        camera.stopButton.performClick();
        TestApp.idle();
        TestApp.idleFor(7 * UNIT);
        // valueIndex must not move while stopped: 2 units of real sleep leave it unchanged.
        int samples = camera.valueIndex;
        Thread.sleep(2 * UNIT);
        assertEquals(samples, camera.valueIndex);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Long presses copy each translation; the Morse copy is the dot followed by the
        // seven-space word gap.
        camera.morseCodeTranslation.performLongClick();
        assertEquals(".       ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        camera.textTranslation.performLongClick();
        assertEquals("E ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        camera.clearButton.performClick();
        assertEquals("", camera.morseCodeTranslation.getText().toString() + camera.textTranslation.getText());

        SeekBar seekBar = camera.thresholdSeekBar;
        // The listener is called directly with fromUser true, as a drag would call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 200, true);
        // Leaving the screen stores the threshold; 0 is only the default read if nothing was
        // written.
        activity.navController.popBackStack();
        TestApp.idle();
        assertEquals(200, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(activity.getString(R.string.pref_key_light_threshold), 0));
        // Reopening reads the stored value back into the seek bar.
        assertEquals(200, openCameraScreen(activity).thresholdSeekBar.getProgress());
    }

    @Test
    public void calibrationGivesTheTimeUnitOfARecordedSample() throws Exception {
        ActivityMain activity = startWithCamera();
        FragmentCameraInput camera = openCameraScreen(activity);
        camera.startButton.performClick();
        // The calibrate menu item opens the sample dialog.
        shadowOf(activity).clickMenuItem(R.id.calibrate_time_unit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button record = dialog.findViewById(R.id.recordSampleButton);
        TextInputEditText text = dialog.findViewById(R.id.sampleInputText);
        TextView result = dialog.findViewById(R.id.sampleTimingUnit);

        // Recording with an empty text shows only a toast and does not start.
        record.performClick();
        assertEquals("Enter the text translation of the morse code sample before recording", ShadowToast.getTextOfLatestToast());

        text.setText("I");
        record.performClick();
        TestApp.idle();
        light(camera, 255, UNIT);
        light(camera, 0, UNIT);
        light(camera, 255, UNIT);
        light(camera, 0, UNIT);
        // The second press ends the recording. waitFor polls until the button is enabled again
        // before the result is read.
        record.performClick();
        waitFor(() -> record.isEnabled());
        // The result ends in the unit in ms. It must lie within UNIT / 4 = 50 ms of the 200 ms
        // used, which allows for sleep jitter.
        int unit = Integer.parseInt(result.getText().toString().replace("Time Unit: ", ""));
        assertTrue("unit " + unit, Math.abs(unit - UNIT) < UNIT / 4);

        // Two presses with no light in between record nothing, and the unit is reported as
        // Unknown.
        record.performClick();
        record.performClick();
        waitFor(() -> record.isEnabled());
        assertEquals("Time Unit: Unknown", result.getText().toString());

        // With a recording started, the positive button must close the dialog and leave the camera
        // screen inactive.
        record.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(camera.active || dialog.isShowing());
    }

    @Test
    public void cameraGoingAwayIsToldAndTorchTracked() {
        ActivityMain activity = startWithCamera();
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // A second camera, 1, is added so its events can be checked to leave the torch on camera 0
        // alone.
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        FragmentMain main = TestApp.shown(activity);

        // Camera 1 going unavailable does not stop the flash on camera 0 from turning on.
        main.cameraCallback.onTorchModeUnavailable("1");
        main.turnFlashOn();
        assertTrue(shadowOf(manager).getTorchMode("0"));
        main.turnFlashOff();
        // Once camera 0's torch is reported unavailable, turnFlashOn no longer switches it on.
        main.cameraCallback.onTorchModeUnavailable("0");
        main.turnFlashOn();
        assertFalse(shadowOf(manager).getTorchMode("0"));

        ShadowToast.reset();
        // Removing camera 1 shows no toast; only the loss of camera 0 is reported.
        shadowOf(manager).removeCamera("1");
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(manager).removeCamera("0");
        assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());

        // Camera 0 is put back so the camera screen can open, and the screen reports its loss too.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        openCameraScreen(activity);
        ShadowToast.reset();
        shadowOf(manager).removeCamera("0");
        assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void processWindows() {
        FragmentCameraInput camera = openCameraScreen(startWithCamera());
        // Edges alternate on, off, on, starting from time 0.
        final long u = UNIT;
        // one unit off is an element gap, three units on a dash
        assertEquals("true| ||2", process(camera, 2 * u, 0, u));
        assertEquals("true|-||1", process(camera, 3 * u, 0));
        // three units off end the letter, seven the word
        assertEquals("true|   |A|0", process(camera, 8 * u, 0, u, 2 * u, 5 * u));
        assertEquals("true|       |A |0", process(camera, 12 * u, 0, u, 2 * u, 5 * u));
        // light on for seven units is no symbol; a change shorter than half a unit is dropped
        assertEquals("false|||0", process(camera, 7 * u, 0));
        assertEquals("false|||0", process(camera, u / 5, 0));
        // The on edge at u + u/5 has lasted only u/20, 10 ms, when checked, so it is dropped and
        // two edges remain.
        assertEquals("false|||2", process(camera, u + u / 4, 0, u, u + u / 5));
        assertEquals(0L, (long) camera.lastStartTime);
    }

    @Test
    public void brightnessIsTheAverageOfTheCentreSquare() throws Exception {
        FragmentCameraInput camera = openCameraScreen(startWithCamera());
        byte[] frame = new byte[WIDTH * HEIGHT];
        // Rows 14 to 34 and columns 22 to 42, both inclusive, are set to 255: a 21 by 21 square
        // around the centre, with the rest left at 0.
        for (int y = (HEIGHT - 20) / 2; y <= (HEIGHT + 20) / 2; y++) {
            Arrays.fill(frame, y * WIDTH + (WIDTH - 20) / 2, y * WIDTH + (WIDTH + 20) / 2 + 1, (byte) 255);
        }
        // processFrame hands the work to processingFuture, and get waits for it, so lightLevel is
        // read after it is set. An average of exactly 255 means only the square was sampled, since
        // any 0 pixel would lower it.
        camera.processFrame(WIDTH, HEIGHT, frame);
        camera.processingFuture.get();
        assertEquals(255, camera.lightLevel, 0);

        // Inverting makes the square dark in a bright frame, and level 0 confirms that the same
        // area is sampled.
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) ~frame[i];
        }
        camera.processFrame(WIDTH, HEIGHT, frame);
        camera.processingFuture.get();
        assertEquals(0, camera.lightLevel, 0);
    }

    /** ActivityMain started on a device with one camera, "0", and a time unit of UNIT ms. */
    private static ActivityMain startWithCamera() {
        Context app = RuntimeEnvironment.getApplication();
        // The feature flag enables the main screen's camera button. The stream map offers one
        // YUV_420_888 size, 640 by 480.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // The unit is stored as a string and committed synchronously, so it is in place before the
        // app reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_time_unit), String.valueOf(UNIT)).commit();
        return TestApp.start();
    }

    /** Switches the main screen to Morse mode and clicks its camera button. */
    private static FragmentCameraInput openCameraScreen(ActivityMain activity) {
        FragmentMain main = TestApp.shown(activity);
        main.swapButton.performClick();
        main.cameraButton.performClick();
        TestApp.idle();
        // Recorded so that the @After step knows which activity to pop.
        shownIn = activity;
        return TestApp.shown(activity);
    }

    /** The surface comes up, as the system reports it to the holder's callbacks. */
    private static void surfaceCreated(FragmentCameraInput camera) {
        // Robolectric's fake holder keeps the registered callbacks, so calling them by hand stands
        // in for the system creating the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) camera.surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        TestApp.idle();
    }

    /** A frame of one brightness reaches the screen's frame path, and the light stays so for the given time. */
    private static void light(FragmentCameraInput camera, int level, long millis) throws InterruptedException {
        byte[] frame = new byte[WIDTH * HEIGHT];
        Arrays.fill(frame, (byte) level);
        camera.processFrame(WIDTH, HEIGHT, frame);
        // Sleeping passes real time, so consecutive calls put edges that far apart.
        Thread.sleep(millis);
    }

    /** Runs process() on on/off edges at the given times, at the given time; its answer, Morse, text and history size. */
    private static String process(FragmentCameraInput camera, long now, long... edges) {
        // Clearing the history and both translations keeps every call independent of the one
        // before.
        camera.stateHistory.clear();
        camera.morseCodeTranslation.setText("");
        camera.textTranslation.setText("");
        for (int i = 0; i < edges.length; i++) {
            // Even indexes are on edges and odd ones off, each keyed by its time in ms.
            camera.stateHistory.put(edges[i], i % 2 == 0);
        }
        boolean emitted = camera.process(new Date(now));
        return emitted + "|" + camera.morseCodeTranslation.getText() + "|" + camera.textTranslation.getText()
                + "|" + camera.stateHistory.size();
    }

    /** Idles the main looper until the condition holds, for at most three seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 tries of 10 ms each give three seconds; each try idles the main looper so that UI
        // posts land.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
        // The final check fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }
}
