/*
 * Turns a blinking light seen through the camera into Morse text. It opens a preview through
 * camera2 on API 23 and up, or through the older Camera API below that, and hands each frame to a
 * background task. A separate task, run every 20 ms, feeds the on/off history to process().
 * process() sorts the time since the newest state change against the time unit into dots, gaps and
 * blips, and posts text updates to the UI thread. The history, the start times, the threshold and
 * the time unit are public fields shared with the listener classes and the two executor threads.
 * Setup must come in order: onCreate starts the calibration thread, onViewCreated builds its
 * handler, and setupViews runs only once camera permission is granted.
 */
package com.calranex.morsecode.fragments;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.InputType;
import android.util.Range;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.activity.MorseUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

import app.drawable.CrosshairDrawable;

import app.listeners.CameraImageAvailableListener;
import app.listeners.CameraPreviewFrameListener;
import app.listeners.CopyTextLongClickListener;
import app.listeners.CameraTextLongClick;
import app.listeners.CameraSampleTask;
import app.listeners.BrightnessTask;
import app.listeners.CameraThresholdSeekListener;
import app.listeners.CameraSurfaceCallback;
import app.listeners.CameraAdListener;
import app.listeners.DialogCancelListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.MorseSampleRecorder;
import app.listeners.RecordButtonClickListener;
import app.listeners.CameraLetterGapRunnable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Nearly every field is public because the listener and task classes built with this fragment read
 * and write them directly.
 */
public class FragmentCameraInput extends Fragment {

    /**
     * Static, so the last calibration sample text outlives this fragment instance, and the
     * calibration dialog pre-fills it when it is non-empty.
     */
    public static String sampleInput = "";

    /**
     * Started in onCreate, backs calibrationHandler from onViewCreated and is quit in onDestroy,
     * so a fragment instance uses it for exactly one lifecycle.
     */
    public final HandlerThread calibrationThread = new HandlerThread("Calibration Handler Thread");
    /**
     * Handle to the repeating CameraSampleTask. schedulePoll replaces it, and the stop button and
     * onDestroy cancel it.
     */
    public ScheduledFuture pollTask;
    public boolean active = false;
    /**
     * Cleared together with stateHistory and the start times by the clear button.
     */
    public final LinkedHashMap<Long, Boolean> pendingStates = new LinkedHashMap<>();
    /**
     * Maps a state-change time in milliseconds to the state at that moment. process() treats
     * insertion order as time order and reads the last key as the newest change.
     */
    public final LinkedHashMap<Long, Boolean> stateHistory = new LinkedHashMap<>();
    /**
     * The same two series objects are added both to the main chart and to the calibration dialog's
     * chart.
     */
    public final LineGraphSeries<DataPoint> fillSeries = new LineGraphSeries<>();
    public final LineGraphSeries<DataPoint> lineSeries = new LineGraphSeries<>();
    public int valueIndex = 0;

    /**
     * Length of one Morse unit in milliseconds. onViewCreated overwrites it from a string
     * preference that defaults to "140".
     */
    public int timeUnit = 140;
    /**
     * Kept in 0..255 by the seek bar. It is loaded from preferences in onViewCreated, saved in
     * onDestroy, and both charts use twice its value as their Y maximum.
     */
    public int threshold = 127;
    public double lightLevel = 0d;
    public SeekBar thresholdSeekBar;
    public Button startButton;
    public Button stopButton;
    public Button clearButton;
    public TextView textTranslation;
    public TextView morseCodeTranslation;
    public GraphView cameraLineChart;
    public MaxAdView adView;
    public SharedPreferences preferences;
    public NavController nav;
    public SurfaceView surfaceView;
    public ImageView targetArea;
    public Handler calibrationHandler;
    /**
     * The no-argument Handler binds to the looper of whichever thread constructs the fragment.
     */
    public final Handler localHandler = new Handler();
    /**
     * onDestroy drops all of its pending callbacks.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    public CameraCaptureSession cameraCaptureSession;
    public CameraDevice cameraDevice;
    public ImageReader imageReader;
    /**
     * Lets startPreview return early instead of opening a second session. startPreview sets it and
     * stopCamera clears it.
     */
    public boolean cameraRunning = false;

    /**
     * Static, so the flash toast in setupViews is shown at most once per process.
     */
    public static boolean flashWarningShown;
    /**
     * Single thread, so poll runs never overlap. After shutdownNow in onDestroy, any further
     * schedulePoll on this instance is rejected with an exception.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Single thread, so at most one frame task runs at a time. processFrame cancels the previous
     * one before submitting.
     */
    public final ExecutorService processingExecutor = Executors.newSingleThreadExecutor();
    public Future<?> processingFuture;

    public Long lastStartTime;
    public Long pendingStartTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated calls getLooper(). A HandlerThread can be started only
        // once.
        calibrationThread.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        // The layout is picked from the orientation at inflate time, and a rotation recreates the
        // view to pick again.
        Configuration newConfig = getResources().getConfiguration();
        return inflater.inflate(
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                        R.layout.fragment_camera_input_landscape :
                        R.layout.fragment_camera_input_portrait,
                parent,
                false
        );
    }

    /**
     * Returns quietly when the fragment is detached, because both the input service and the
     * focused view come from the activity.
     */
    public final void hideKeyboard() {

        if (getActivity() == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View activeView = getActivity().getCurrentFocus();

        if (activeView == null) {
            // When nothing has focus, a throwaway View stands in so there is still a window token
            // to pass to the input manager.
            activeView = new View(getActivity());
        }

        inputMethodManager.hideSoftInputFromWindow(activeView.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        // Teardown order: drop queued handler work, stop the poll, stop the calibration thread,
        // close the session, cancel frame work, close the device, then persist the threshold.
        super.onDestroy();
        // Clear all pending tasks from the handler
        mainThreadHandler.removeCallbacksAndMessages(null);

        // Clear all pending tasks from the handler
        if (calibrationHandler != null) {
            calibrationHandler.removeCallbacksAndMessages(null);
        }

        if (pollTask != null && !pollTask.isDone()) {
            // cancel(true) interrupts a poll run already in progress, and the cancelled periodic
            // task is never scheduled again.
            pollTask.cancel(true);
        }

        try {
            executor.shutdownNow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // quitSafely lets messages already due finish before the looper stops, but discards
            // those posted for later.
            calibrationThread.quitSafely();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The capture session and ImageReader are closed here, before the camera device itself is
        // closed below.
        stopCamera();

        if (processingFuture != null && !processingFuture.isDone()) {
            processingFuture.cancel(true);
        }

        try {
            processingExecutor.shutdownNow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cameraDevice != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cameraDevice.close();
            }
        }

        // apply() writes asynchronously, so the saved threshold is not guaranteed to be on disk
        // when onDestroy returns.
        preferences.edit().putInt(
                getString(R.string.pref_key_light_threshold),
                this.threshold
        ).apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Paired with addMenuProvider in onResume, so the menu is only contributed while this
            // fragment is resumed.
            getActivity().removeMenuProvider(menuProvider);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().addMenuProvider(menuProvider);
        }

        // With ads removed the banner stays hidden. Otherwise a banner left hidden gets shown
        // again, refreshed and reloaded, and a banner already visible is left alone.
        if (ActivityMain.adsRemoved) {
            adView.setVisibility(View.GONE);
        } else if (adView.getVisibility() == View.GONE) {
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
            adView.loadAd();
        }
    }

    /**
     * Adds the calibration menu item with a tinted icon and opens the time-unit calibration dialog
     * when that item is picked.
     */
    public final MenuProvider menuProvider = new MenuProvider() {
        @Override
        public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.input_menu, menu);

            final MenuItem item = menu.findItem(R.id.calibrate_time_unit);

            if (item != null) {
                MorseUtils.tintMenuIcon(getResources(), item);
            }
        }

        @Override
        public final boolean onMenuItemSelected(@NonNull MenuItem item) {

            final int itemId = item.getItemId();

            // Only the calibration item is handled. Every other id returns false so the activity
            // or other providers can consume it.
            if (itemId == R.id.calibrate_time_unit) {

                AlertDialog.Builder dialog;

                if (getActivity() != null) {
                    dialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                    View dialogView = View.inflate(getActivity(), R.layout.dialog_calculate_time_unit, null);

                    Button recordSampleButton = dialogView.findViewById(R.id.recordSampleButton);
                    TextInputEditText sampleInputTextInput = dialogView.findViewById(R.id.sampleInputText);
                    TextView sampleTimingUnit = dialogView.findViewById(R.id.sampleTimingUnit);

                    GraphView sampleChart = dialogView.findViewById(R.id.sampleChart);
                    // The dialog chart gets the same fixed 0..500 X window and 0..2×threshold Y
                    // range as the main chart. With threshold 127, the Y axis runs 0..254, so the
                    // threshold sits at mid height.
                    sampleChart.getViewport().setScalable(true);
                    sampleChart.getViewport().setScrollable(true);
                    sampleChart.getViewport().setXAxisBoundsManual(true);
                    sampleChart.getViewport().setXAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    sampleChart.getViewport().setMinX(0);
                    sampleChart.getViewport().setMaxX(500);
                    sampleChart.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                    sampleChart.getViewport().setScalableY(false);
                    sampleChart.getViewport().setScrollableY(false);
                    sampleChart.getViewport().setYAxisBoundsManual(true);
                    sampleChart.getViewport().setYAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    sampleChart.getViewport().setMaxY(threshold * 2);
                    sampleChart.getViewport().setMinY(0d);
                    // These are the main chart's series, so the dialog plots the same data the
                    // main chart shows.
                    sampleChart.addSeries(fillSeries);
                    sampleChart.addSeries(lineSeries);

                    boolean gridHorizontal = preferences.getBoolean(getString(R.string.pref_key_horizontal_grid_lines), true);
                    boolean gridVertical = preferences.getBoolean(getString(R.string.pref_key_vertical_grid_lines), true);
                    boolean showAxisLabel = preferences.getBoolean(getString(R.string.pref_key_y_axis_label), true);

                    // Two boolean preferences choose one of four grid styles. Both on gives BOTH,
                    // neither gives NONE.
                    if (gridHorizontal && gridVertical) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
                    } else if (gridHorizontal) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
                    } else if (gridVertical) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.VERTICAL);
                    } else {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
                    }

                    sampleChart.getGridLabelRenderer().setVerticalLabelsVisible(showAxisLabel);

                    sampleTimingUnit.setVisibility(View.GONE);
                    dialog.setTitle("Calculate Time Unit");
                    dialog.setView(dialogView);

                    AlertDialog dialogElem = dialog.create();
                    // The only button is the positive one, labelled "Cancel". It and the cancel
                    // listener both get this fragment and code 0.
                    dialogElem.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogDismissClickListener(FragmentCameraInput.this, 0));

                    dialogElem.setOnCancelListener(new DialogCancelListener(FragmentCameraInput.this, 0));

                    // A remembered sample is shown as plain text, fully selected and focused, with
                    // the keyboard forced open so it can be replaced at once.
                    if (sampleInput.length() > 0) {
                        sampleInputTextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        sampleInputTextInput.setText(sampleInput);
                        sampleInputTextInput.selectAll();
                        sampleInputTextInput.requestFocus();

                        if (dialogElem.getWindow() != null) {
                            dialogElem.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    }

                    recordSampleButton.setOnClickListener(new RecordButtonClickListener(recordSampleButton,
                            sampleTimingUnit, sampleInputTextInput, FragmentCameraInput.this));

                    // The dialog is shown only while the fragment is still attached to an
                    // activity.
                    if (getActivity() != null && !isDetached()) {
                        dialogElem.show();
                    }
                }
                // The calibration item counts as handled even when there was no activity and so no
                // dialog.
                return true;
            }

            return false;
        }

        @Override
        public final void onPrepareMenu(@NonNull Menu menu) {
            MenuProvider.super.onPrepareMenu(menu);
        }

        @Override
        public final void onMenuClosed(@NonNull Menu menu) {
            MenuProvider.super.onMenuClosed(menu);
        }
    };

    /**
     * Classifies the time from the newest state change to currentTime, in multiples of timeUnit
     * with ±50% slack. Returns true once a dot, gap or letter/word boundary is emitted, or when
     * the history is empty. Returns false when detached, on a blip it removes, or on a reset.
     */
    public final boolean process(Date currentTime) {
        if (getActivity() == null) {
            return false;
        }
        // An empty history has nothing to time, and it is reported as handled rather than as a
        // reset.
        if (stateHistory.size() == 0) {
            return true;
        }
        // Snapshot of the keys in insertion order. Later index lookups use this list even after
        // entries are removed from the map.
        final LinkedList<Long> timestamps = new LinkedList<>(stateHistory.keySet());
        Long timestampKey = timestamps.get(timestamps.size() - 1);

        if (timestampKey == null) {
            return false;
        }

        Boolean state = stateHistory.get(timestampKey);

        if (state == null) {
            return false;
        }

        // Elapsed time since the newest state change, in milliseconds.
        long diff = currentTime.getTime() - timestamps.get(timestamps.size() - 1);
        float scaleFactor = 0.5F;

        // One-unit window. With timeUnit 140 it is 70..210 ms. A newest state of on yields '.',
        // and off yields a space appended to the Morse text on the UI thread.
        if (diff <= this.timeUnit + (this.timeUnit * scaleFactor) && diff >= this.timeUnit - (this.timeUnit * scaleFactor)) {
            if (state) {
                getActivity().runOnUiThread(() -> this.updateTranslationText('.'));
                return true;
            } else {
                getActivity().runOnUiThread(() -> this.updateTranslationText(' '));
                return true;
            }
        } else if (diff <= (this.timeUnit * 3) + (this.timeUnit * (scaleFactor * 3)) && diff >= (this.timeUnit * 3) - (this.timeUnit * (scaleFactor * 3))) {
            // Three-unit window: 420 ± 210, so 210..630 ms with timeUnit 140. An exact 210 was
            // already taken by the one-unit branch above.
            if (state) {
                getActivity().runOnUiThread(new MorseSampleRecorder(this, 1));
                return true;
            } else {

                // The runnable gets its own copy, so clearing the live map on the next line cannot
                // empty what it reads on the UI thread.
                final LinkedHashMap<Long, Boolean> newData = new LinkedHashMap<>(stateHistory);

                getActivity().runOnUiThread(new CameraLetterGapRunnable(2, this, newData));
                // Clearing after a letter gap means the next letter is timed from a fresh history.
                stateHistory.clear();
                return true;
            }
        } else if (diff >= (this.timeUnit * 7) - (this.timeUnit * (scaleFactor * 7))) {
            // Seven-unit branch: diff ≥ 490 ms with timeUnit 140. Because the three-unit branch is
            // tested first, only diffs above 630 ms reach it. An off state here posts the history
            // copy with code 3 and clears. An on state is dropped instead.
            if (state) {

                // A lone on entry held this long resets the history and the start time.
                if (stateHistory.size() == 1) {
                    lastStartTime = null;
                    stateHistory.clear();
                } else {
                    stateHistory.remove(timestamps.get(timestamps.size() - 1));
                    // The index comes from the pre-removal snapshot. Keys [a,b,c,d] lose d, 3
                    // entries remain, so lastStartTime becomes b. Keys [a,b,c] lose c, 2 remain,
                    // so it becomes null. Wrapping in Date and calling getTime returns the same
                    // long.
                    Long newDataKey = stateHistory.size() > 2 ? new Date(timestamps.get(timestamps.size() - 3)).getTime() : null;
                    lastStartTime = newDataKey;
                }

                return false;
            }

            final LinkedHashMap<Long, Boolean> newData = new LinkedHashMap<>(stateHistory);
            // Same copy-then-clear order as the letter-gap case, for the same reason.
            getActivity().runOnUiThread(new androidx.browser.trusted.d(3, this, newData));
            stateHistory.clear();
            return true;
        }

        // Reached only when diff is under half a unit, because the branches above cover every diff
        // from half a unit upward.
        if (stateHistory.size() > 1) {

            // The two newest changes; the code below uses their order to spot a blip.
            Long preKey = timestamps.get(timestamps.size() - 2);
            Long postKey = timestamps.get(timestamps.size() - 1);

            try {
                /**
                 * Drop a state change that lasted less than half a time unit
                 */
                if (Boolean.FALSE.equals(stateHistory.get(preKey)) && Boolean.TRUE.equals(stateHistory.get(postKey))) {

                    // In this path the elapsed time is already under half a unit, so this test
                    // holds and only the direction of the last change decides. An off-to-on blip
                    // is removed and lastStartTime steps back to the third-newest key, or null
                    // with two or fewer left.
                    if (currentTime.getTime() - postKey < this.timeUnit * .5) {

                        Long newDataKey = stateHistory.size() > 2 ? new Date(timestamps.get(timestamps.size() - 3)).getTime() : null;
                        lastStartTime = newDataKey;
                        stateHistory.remove(postKey);

                        return false;
                    }

                } else if (Boolean.TRUE.equals(stateHistory.get(preKey)) && Boolean.FALSE.equals(stateHistory.get(postKey))) {
                    // The mirror case: an on-to-off blip is removed and pendingStartTime, not
                    // lastStartTime, steps back the same way.
                    if (currentTime.getTime() - postKey < this.timeUnit * .5) {
                        Long newDataKey = stateHistory.size() > 2 ? new Date(timestamps.get(timestamps.size() - 3)).getTime() : null;
                        pendingStartTime = newDataKey;
                        stateHistory.remove(postKey);

                        return false;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Reset if the state history only has a start state in it
            lastStartTime = null;
            // Both start times end up null, because lastStartTime was set to null just above.
            pendingStartTime = lastStartTime;
            stateHistory.clear();

            return false;
        }

        // A change seen less than half a unit ago that is not a blip: nothing is emitted yet.
        return false;
    }

    /**
     * Opens the camera preview once per running session and starts polling. On API 23 and up it
     * uses a camera2 session feeding both the SurfaceView and an ImageReader. Below that it
     * configures the shared legacy Camera with a preview callback. With no camera object available
     * it pops back out of this screen.
     */
    public final void startPreview() {

        // Quietly returns when a session is already running, the fragment is detached, or the
        // surface is not ready, so a surface callback may call it repeatedly.
        if (cameraRunning || isDetached() || surfaceView.getHolder() == null || surfaceView.getHolder().getSurface() == null) {
            return;
        }

        // Polling starts before the camera is configured, and it keeps running even if the setup
        // below fails with an exception.
        schedulePoll();
        // The crosshair is sized from the current surface frame.
        targetArea.setImageDrawable(new CrosshairDrawable(surfaceView.getHolder().getSurfaceFrame()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both the shared camera manager and an already opened device are required. Otherwise
            // the fragment navigates back.
            if (ActivityMain.cameraManager != null && cameraDevice != null) {
                try {
                    final CameraCharacteristics characteristics = ActivityMain.cameraManager.getCameraCharacteristics(ActivityMain.cameraId);
                    final StreamConfigurationMap map = characteristics.get(
                            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                    if (map != null) {

                        Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                        Size maxSize = null;

                        // With no sizes, or no configuration map at all, this block leaves
                        // imageReader unchanged.
                        if (sizes != null && sizes.length > 0) {
                            maxSize = sizes[0];
                            for (Size size : sizes) {
                                // The walk keeps any size no wider and no taller than the current
                                // pick. For [1920×1080, 1280×720, 640×480] it ends on 640×480. For
                                // [640×480, 1920×1080] it stays on 640×480.
                                if (size.getHeight() <= maxSize.getHeight() && size.getWidth() <= maxSize.getWidth()) {
                                    maxSize = size;
                                }
                            }

                            // With maxImages 2, the listener must close each Image it acquires, or
                            // the reader stalls once two are held.
                            imageReader = ImageReader.newInstance(
                                    maxSize.getWidth(),
                                    maxSize.getHeight(),
                                    ImageFormat.YUV_420_888, /*maxImages*/2
                            );
                            // A null handler delivers image callbacks on the looper of the calling
                            // thread.
                            imageReader.setOnImageAvailableListener(new CameraImageAvailableListener(this), null);
                        }
                    }

                    // Both start at fixed values. When the camera advertises ranges, targetFps is
                    // the highest upper bound among them, so a camera that tops out at 30 gets 30.
                    int maxFpsRange = 60;
                    int minFpsRange = 30;

                    Range<Integer>[] fpsRanges = ActivityMain.cameraManager.getCameraCharacteristics(ActivityMain.cameraId).
                            get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

                    if (fpsRanges != null && fpsRanges.length > 0) {
                        maxFpsRange = 0;

                        for (Range<Integer> range : fpsRanges) {
                            int rangeMax = range.getUpper();
                            int rangeMin = range.getLower();

                            if (rangeMax > maxFpsRange) {
                                maxFpsRange = rangeMax;
                            }

                            if (rangeMin < minFpsRange) {
                                minFpsRange = rangeMin;
                            }
                        }
                    }

                    final int targetFps = maxFpsRange;

                    // The session is created with both surfaces because a request may target only
                    // surfaces configured in its session.
                    cameraDevice.createCaptureSession(Arrays.asList(imageReader.getSurface(), surfaceView.getHolder().getSurface()), new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {

                            try {
                                // The session is stored here for stopCamera. This callback runs
                                // asynchronously after createCaptureSession returns.
                                cameraCaptureSession = session;
                                final CaptureRequest.Builder captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

                                // A range with equal lower and upper bounds asks auto-exposure to
                                // hold that single frame rate.
                                captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                                        new Range<>(targetFps, targetFps));

                                captureRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                                        CaptureRequest.CONTROL_AWB_MODE_OFF);

                                captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                                        CaptureRequest.CONTROL_AE_MODE_ON);

                                captureRequestBuilder.set(CaptureRequest.FLASH_MODE,
                                        CaptureRequest.FLASH_MODE_OFF);

                                captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                                captureRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, CaptureRequest.CONTROL_EFFECT_MODE_OFF);
                                // Every repeating frame goes both to the on-screen preview and to
                                // the ImageReader used for analysis.
                                captureRequestBuilder.addTarget(surfaceView.getHolder().getSurface());
                                captureRequestBuilder.addTarget(imageReader.getSurface());

                                // The repeating request keeps producing frames until stopCamera
                                // calls stopRepeating.
                                cameraCaptureSession.setRepeatingRequest(captureRequestBuilder.build(), null, null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                        }
                    }, null);

                    // Set as soon as creation is requested, before onConfigured has run, so a
                    // second startPreview in between already returns early.
                    cameraRunning = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                nav.popBackStack();
            }
        } else {
            // Legacy path: only configures the shared camera. It never opens the camera, so a null
            // camera sends the user back.
            if (ActivityMain.camera != null) {
                try {
                    Parameters localCameraParameters = ActivityMain.camera.getParameters();

                    int rotation = 0;

                    if (getActivity() != null) {
                        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                        if (manager != null && manager.getDefaultDisplay() != null) {
                            rotation = manager.getDefaultDisplay().getRotation();

                        }
                    }

                    // ROTATION_90 gets display orientation 0 and ROTATION_270 gets 180. Portrait
                    // and any unknown rotation get 90.
                    switch (rotation) {
                        case Surface.ROTATION_270:
                        case Surface.ROTATION_90:
                            localCameraParameters.set("orientation", "landscape");
                            ActivityMain.camera.setDisplayOrientation(rotation == Surface.ROTATION_90 ? 0 : 180);
                            break;
                        case Surface.ROTATION_180:
                        case Surface.ROTATION_0:
                        default:
                            localCameraParameters.set("orientation", "portrait");
                            ActivityMain.camera.setDisplayOrientation(90);
                            break;
                    }

                    localCameraParameters.setColorEffect(Parameters.EFFECT_NONE);
                    // YV12 sets the byte layout of the frames that reach
                    // CameraPreviewFrameListener.
                    localCameraParameters.setPreviewFormat(ImageFormat.YV12);

                    // The exposure and white-balance locks are requested only when supported,
                    // since setting them otherwise is not allowed.
                    if (localCameraParameters.isAutoExposureLockSupported()) {
                        localCameraParameters.setAutoExposureLock(true);
                    }

                    if (localCameraParameters.isAutoWhiteBalanceLockSupported()) {
                        localCameraParameters.setAutoWhiteBalanceLock(true);
                    }

                    /// Set frame rate
                    int[] maxFpsRange = localCameraParameters.getSupportedPreviewFpsRange().get(0);
                    // The legacy API reports fps ranges times 1000, with index 1 the maximum. A
                    // first range of [15000, 30000] sets both bounds to 30000. Only the first
                    // listed range is looked at.
                    int maxPreviewFPS = maxFpsRange[1];
                    localCameraParameters.setPreviewFpsRange(maxPreviewFPS, maxPreviewFPS);

                    /// Set picture size
                    Camera.Size bestSize = localCameraParameters.getSupportedPictureSizes().get(0);

                    // Same walk as the camera2 path: it keeps sizes no larger in either dimension
                    // than the current pick.
                    for (Camera.Size size : localCameraParameters.getSupportedPictureSizes()) {
                        if (size.width <= bestSize.width && size.height <= bestSize.height) {
                            bestSize = size;
                        }
                    }

                    localCameraParameters.setPictureSize(bestSize.width, bestSize.height);

                    /// Set metering area
                    final int width = bestSize.width;
                    final int height = bestSize.height;
                    final int halfAreaWidth = 20;

                    // Camera.Area runs from -1000 to 1000 with 0 at the centre. Integer
                    // arithmetic, left to right: for a 640x480 picture, left is (620 / 2) * 2000 /
                    // 640 - 1000 = -32 and right is 330 * 2000 / 640 - 1000 = 31. Top is 230 *
                    // 2000 / 480 - 1000 = -42 and bottom is 250 * 2000 / 480 - 1000 = 41. Weight
                    // 1000 is the highest a Camera.Area accepts.
                    Camera.Area spotMeterArea = new Camera.Area(
                            new Rect(
                                    (width - halfAreaWidth) / 2 * 2000 / width - 1000,
                                    (height - halfAreaWidth) / 2 * 2000 / height - 1000,
                                    (width + halfAreaWidth) / 2 * 2000 / width - 1000,
                                    (height + halfAreaWidth) / 2 * 2000 / height - 1000),
                            1000
                    );

                    // Metering and focus areas are set only when the camera reports room for at
                    // least one.
                    if (localCameraParameters.getMaxNumMeteringAreas() > 0) {
                        localCameraParameters.setMeteringAreas(Collections.singletonList(spotMeterArea));
                    }

                    // Auto focus uses the same small centre area. Without focus-area support,
                    // focus is fixed.
                    if (localCameraParameters.getMaxNumFocusAreas() > 0) {
                        localCameraParameters.setFocusAreas(Collections.singletonList(
                                spotMeterArea
                        ));
                        localCameraParameters.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                    } else {
                        localCameraParameters.setFocusMode(Parameters.FOCUS_MODE_FIXED);
                    }

                    // Parameters must be applied before the preview starts.
                    ActivityMain.camera.setParameters(localCameraParameters);
                    ActivityMain.camera.setPreviewDisplay(surfaceView.getHolder());
                    ActivityMain.camera.setPreviewCallback(new CameraPreviewFrameListener(this));

                    // Set before startPreview, so if startPreview throws the flag stays true.
                    cameraRunning = true;

                    ActivityMain.camera.startPreview();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                nav.popBackStack();
            }
        }

    }

    /**
     * Keeps only the newest frame's work: any unfinished task is cancelled, with interrupt, before
     * the new one is queued on the single processing thread.
     */
    public final void processFrame(final int width, final int height, final byte[] frameData) {
        if (processingFuture != null && !processingFuture.isDone()) {
            processingFuture.cancel(true);
        }

        processingFuture = processingExecutor.submit(new BrightnessTask(this, width, height, frameData));
    }

    /**
     * Wires the controls, the chart and the surface callback. It runs only after camera permission
     * is known to be granted, and needs the views from onViewCreated.
     */
    public final void setupViews() {

        // The seek bar range 0..255 bounds threshold.
        thresholdSeekBar.setMax(255);
        thresholdSeekBar.setProgress(this.threshold);

        thresholdSeekBar.setOnSeekBarChangeListener(new CameraThresholdSeekListener(this));

        // Clearing resets the history, the pending states, both start times and both texts, so
        // decoding restarts from nothing. The chart viewport is also reset to its start-up bounds,
        // with the Y maximum taken from the current threshold.
        clearButton.setOnClickListener((v) -> {

            if (v.getId() == R.id.cameraClearButton) {
                stateHistory.clear();
                pendingStates.clear();
                lastStartTime = null;
                pendingStartTime = null;
                morseCodeTranslation.setText("");
                textTranslation.setText("");

                if (getActivity() != null) {
                    cameraLineChart.getViewport().setScalable(true);
                    cameraLineChart.getViewport().setScrollable(true);
                    cameraLineChart.getViewport().setXAxisBoundsManual(true);
                    cameraLineChart.getViewport().setXAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    cameraLineChart.getViewport().setMinX(0);
                    cameraLineChart.getViewport().setMaxX(500);
                    cameraLineChart.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                    cameraLineChart.getViewport().setScalableY(false);
                    cameraLineChart.getViewport().setScrollableY(false);

                    cameraLineChart.getViewport().setYAxisBoundsManual(true);
                    cameraLineChart.getViewport().setYAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    cameraLineChart.getViewport().setMaxY(threshold * 2d);
                    cameraLineChart.getViewport().setMinY(0d);
                }
            }
        });

        // Start restarts polling; schedulePoll cancels any earlier task first.
        startButton.setOnClickListener((v) -> {
            if (v.getId() == R.id.startCameraThreadButton) {
                schedulePoll();
            }
        });

        // Stop only cancels polling. The camera keeps delivering frames.
        stopButton.setOnClickListener((v) -> {
            if (v.getId() == R.id.stopCameraThreadButton) {
                if (pollTask != null) {
                    pollTask.cancel(true);
                }
            }
        });

        if (getActivity() != null) {
            cameraLineChart.getViewport().setScalable(true);
            cameraLineChart.getViewport().setScrollable(true);
            cameraLineChart.getViewport().setXAxisBoundsManual(true);
            cameraLineChart.getViewport().setXAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);

            cameraLineChart.getViewport().setMinX(0);
            cameraLineChart.getViewport().setMaxX(500);
            cameraLineChart.getGridLabelRenderer().setHorizontalLabelsVisible(false);

            cameraLineChart.getViewport().setScalableY(false);
            cameraLineChart.getViewport().setScrollableY(false);

            cameraLineChart.getViewport().setYAxisBoundsManual(true);
            cameraLineChart.getViewport().setYAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
            // The Y range is fixed at start-up from the threshold. With threshold 127 it spans
            // 0..254 and does not rescale when the seek bar moves.
            cameraLineChart.getViewport().setMaxY(threshold * 2d);
            cameraLineChart.getViewport().setMinY(0d);

            final boolean gridHorizontal = preferences.getBoolean(getString(R.string.pref_key_horizontal_grid_lines), true);
            final boolean gridVertical = preferences.getBoolean(getString(R.string.pref_key_vertical_grid_lines), true);
            final boolean showAxisLabel = preferences.getBoolean(getString(R.string.pref_key_y_axis_label), true);

            if (gridHorizontal && gridVertical) {
                cameraLineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
            } else if (gridHorizontal) {
                cameraLineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
            } else if (gridVertical) {
                cameraLineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.VERTICAL);
            } else {
                cameraLineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
            }

            cameraLineChart.getGridLabelRenderer().setVerticalLabelsVisible(showAxisLabel);

            lineSeries.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
            lineSeries.setColor(Color.RED);
            lineSeries.setThickness(2);
            cameraLineChart.addSeries(lineSeries);

            fillSeries.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
            fillSeries.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            fillSeries.setThickness(2);
            // The fill preference defaults to true. When it is on, the area under the fill series
            // is shaded with a translucent colour.
            if (preferences.getBoolean(getString(R.string.pref_key_fill_value_chart), true)) {
                fillSeries.setDrawBackground(true);
                fillSeries.setBackgroundColor(Color.parseColor("#22009688"));
            }

            cameraLineChart.addSeries(fillSeries);
        }

        morseCodeTranslation.setOnLongClickListener(new CopyTextLongClickListener(this));

        textTranslation.setOnLongClickListener(new CameraTextLongClick(this));

        // The surface callback receives this fragment and is registered only here, after
        // permission is granted.
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

        // The toast is shown once per process, and only on API 23 and up, where the camera2
        // preview is used.
        if (!flashWarningShown) {
            flashWarningShown = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Toast.makeText(getActivity(), "Flash currently not supported while showing camera preview", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds views and preferences, loads the threshold and time unit, attaches the banner, then
     * either asks for camera permission or goes straight to setupViews.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Obtained before the activity check, so popBackStack in startPreview always has a
        // controller.
        nav = Navigation.findNavController(view);

        if (getActivity() == null) {
            return;
        }

        // Requires calibrationThread to have been started in onCreate; its messages run off the
        // main thread.
        calibrationHandler = new Handler(calibrationThread.getLooper());

        thresholdSeekBar = view.findViewById(R.id.cameraThresholdPreference);
        textTranslation = view.findViewById(R.id.cameraTextTranslation);
        morseCodeTranslation = view.findViewById(R.id.cameraMorseCodeTranslation);
        clearButton = view.findViewById(R.id.cameraClearButton);
        startButton = view.findViewById(R.id.startCameraThreadButton);
        stopButton = view.findViewById(R.id.stopCameraThreadButton);
        cameraLineChart = view.findViewById(R.id.cameraLineChart);
        surfaceView = view.findViewById(R.id.surfaceView);
        targetArea = view.findViewById(R.id.targetArea);
        // Both values below come from the default shared preferences. The threshold's fallback is
        // the field's current value, 127 on first run.
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());

        adView = new MaxAdView(
                "YOUR_AD_UNIT_ID",
                getActivity()
        );

        threshold = preferences.getInt(
                getString(R.string.pref_key_light_threshold),
                this.threshold
        );

        // Integer.parseInt throws if the stored string is not a whole number.
        this.timeUnit = Integer.parseInt(android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString(getActivity().getString(R.string.pref_key_time_unit), "140"));

        adView.setListener(new CameraAdListener(this));

        if (getActivity() != null && getView() != null) {

            // The adaptive banner height is in dp and is converted to pixels for the layout
            // params.
            int height = MaxAdFormat.BANNER.getAdaptiveSize(getActivity()).getHeight();

            int heightPx = AppLovinSdkUtils.dpToPx(getActivity(), height);

            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    heightPx)
            );

            adView.setExtraParameter("adaptive_banner", "true");

            FrameLayout frameLayout = getView().findViewById(R.id.cameraInputAdView);

            frameLayout.addView(adView);

            // With ads removed, the banner is hidden and auto-refresh is stopped instead of
            // loading.
            if (!ActivityMain.adsRemoved) {
                adView.loadAd();
            } else {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        }

        if (getActivity() != null) {
            // Without permission a request is launched and the result goes to the a0_2 callback
            // built with this fragment. With permission, setup runs now.
            if (ContextCompat.checkSelfPermission(
                    getActivity(),
                    Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {
                registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                        new com.applovin.exoplayer2.a.a0_2(this)).launch(Manifest.permission.CAMERA);
            } else {
                setupViews();
            }
        }
    }

    /**
     * Restarts the sampling task: any live one is cancelled first, so only one ever runs.
     */
    public final void schedulePoll() {
        if (pollTask != null && !pollTask.isDone()) {
            pollTask.cancel(true);
        }
        // Runs immediately and then every 20 ms, which is 50 polls a second or 7 per unit at
        // timeUnit 140. At a fixed rate, an overlong run delays the next one instead of
        // overlapping it.
        pollTask = executor.scheduleAtFixedRate(
                new CameraSampleTask(this, 0), 0L, 20, TimeUnit.MILLISECONDS
        );
    }

    /**
     * Stops frame delivery without closing the camera device; onDestroy closes the device
     * afterwards. cameraRunning is cleared only when a session or camera exists and stopping
     * succeeds.
     */
    public final void stopCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cameraCaptureSession != null) {
                try {
                    // Repeating stops before the session is closed.
                    cameraCaptureSession.stopRepeating();
                    cameraCaptureSession.close();
                    cameraRunning = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (imageReader != null) {
                // The reader is closed even when there was no session to stop.
                imageReader.close();
            }
        } else {
            if (ActivityMain.camera != null) {
                try {
                    // Clearing the callback first ensures no more frames reach this fragment once
                    // preview stops.
                    ActivityMain.camera.setPreviewCallback(null);
                    ActivityMain.camera.stopPreview();
                    cameraRunning = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one character to the Morse text. It touches a view, so callers post it to the UI
     * thread, as process() does.
     */
    private void updateTranslationText(char textTranslation) {
        morseCodeTranslation.setText(String.format("%s%s", morseCodeTranslation.getText(), textTranslation));
    }
}
