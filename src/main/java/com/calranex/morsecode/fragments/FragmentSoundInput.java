/*
 * Listens on the microphone and turns the timing of signal edges into Morse symbols and text,
 * drawing the signal and a threshold line on a live chart. onViewCreated loads pitchThreshold and
 * timeUnit from preferences, creates the recorder and, once audio permission is held, calls
 * setupRecording. setupRecording configures the seek bar and chart, starts the MediaRecorder,
 * wires the buttons and then calls scheduleSampling, which runs a SoundSampleTask every 20 ms on a
 * single background thread. onSignalEdge measures the gap from the newest entry in the shared
 * edges map against timeUnit and posts UI-thread tasks for gaps of about one, three or seven
 * units. onCreate must start calibrationThread before onViewCreated builds threadHandler on its
 * looper, and onDestroy stops sampling before it stops and releases the recorder and saves the
 * threshold.
 */
package com.calranex.morsecode.fragments;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;

import actions.ClearClickListener;
import actions.StartClickListener;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.jjoe64.graphview.GraphView;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

import app.listeners.DialogCancelListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.RecordButtonClickListener;
import app.listeners.SoundAdListener;
import app.listeners.SoundSampleTask;
import app.listeners.SoundThresholdSeekListener;
import app.listeners.SoundSymbolTask;
import app.listeners.SoundTextLongClick;
import app.listeners.SoundStopClickListener;
import app.listeners.SoundTranslationLongClick;

import app.activity.MorseUtils;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;

public class FragmentSoundInput extends Fragment {
    /**
     * Static, so the text outlives this fragment instance; when it is non-empty, the calibration
     * dialog opens with it filled in and selected.
     */
    public static String lastSampleText = "";
    public NavController navController;
    public MediaRecorder recorder;
    public SeekBar thresholdSeekBar;
    public TextView translationText;
    public TextView morseCodeText;
    public Button clearButton;
    public GraphView lineChart;
    public Button startButton;
    public Button stopButton;
    public MaxAdView adView;

    /**
     * Nullable edge times that onSignalEdge rolls back to an earlier key, or clears to null,
     * whenever it discards a short edge.
     */
    public Long lastLowTimestamp = null;
    public Long lastHighTimestamp = null;
    /**
     * A single thread, so sampling ticks never overlap each other; it is shut down in onDestroy
     * and cannot be reused afterwards.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle to the current periodic sampling task, kept so that scheduleSampling and onDestroy
     * can cancel it.
     */
    public ScheduledFuture scheduledTask;
    /**
     * Started in onCreate; its looper backs threadHandler.
     */
    public final HandlerThread calibrationThread = new HandlerThread("Calibration Handler Thread");
    public Handler threadHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler localHandler = new Handler();

    public boolean running = false;
    /**
     * The same two series objects are added to the main chart and to the calibration dialog's
     * chart.
     */
    public final LineGraphSeries<DataPoint> signalSeries = new LineGraphSeries<>();
    public final LineGraphSeries<DataPoint> thresholdSeries = new LineGraphSeries<>();
    public double amplitudeLevel = 0;
    public int sampleCounter = 0;
    /**
     * Default used only when no saved value exists; the seek bar maximum and the chart's Y maximum
     * are twice this value, so the thumb starts in the middle of its range.
     */
    public int pitchThreshold = 5000;
    /**
     * Length of one Morse unit in milliseconds, read from a string preference in onViewCreated.
     */
    public int timeUnit = 140;

    public SharedPreferences preferences;
    /**
     * Keyed by edge time in milliseconds, with the edge's level as the value; because a
     * LinkedHashMap keeps insertion order, the last key is the newest edge.
     */
    public final LinkedHashMap<Long, Boolean> edges = new LinkedHashMap<>();
    public final LinkedHashMap<Long, Boolean> calibrationEdges = new LinkedHashMap<>();
    public final InputMenuProvider inputMenuProvider = new InputMenuProvider();

    public final void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // The window token comes from the focused view; when nothing has focus, a fresh View built
        // on the activity is used, so the call still has a view to take a token from.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = getActivity().getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(getActivity());
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    // Classifies the time since the last recorded edge in time units
    public final boolean onSignalEdge(final Date timestamp) {
        if (getActivity() == null) {
            return false;
        }
        // An empty map gives nothing to measure from, so the first edge is accepted at once with
        // true.
        if (edges.size() == 0) {
            return true;
        }
        // The keys are copied into a list so that the newest and earlier entries can be reached by
        // index.
        final LinkedList<Long> edgeKeys = new LinkedList<>(edges.keySet());
        final Long lastKey = edgeKeys.get(edgeKeys.size() - 1);
        if (lastKey == null) {
            return false;
        }
        final Boolean lastValue = edges.get(lastKey);
        if (lastValue == null) {
            return false;
        }
        final float elapsedTime = timestamp.getTime() - edgeKeys.get(edgeKeys.size() - 1);
        // With timeUnit 140 the tolerance is 70 ms, so a one-unit gap is 70 to 210 ms and a
        // three-unit gap is 210 to 630 ms; at exactly 210 the one-unit branch is checked first and
        // wins.
        final float TIME_UNIT_TOLERANCE = 0.5f * timeUnit;
        // About one time unit
        if (elapsedTime <= timeUnit + TIME_UNIT_TOLERANCE && elapsedTime >= timeUnit - TIME_UNIT_TOLERANCE) {
            // The level of the newest edge decides which task is posted to the UI thread.
            if (lastValue) {
                getActivity().runOnUiThread(new SoundSymbolTask(this, 1));
            } else {
                getActivity().runOnUiThread(new SoundSampleTask(this, 1));
            }
            return true;
        }
        // About three time units
        if (elapsedTime <= (3 * timeUnit) + (3 * TIME_UNIT_TOLERANCE) && elapsedTime >= (3 * timeUnit) - (3 * TIME_UNIT_TOLERANCE)) {
            if (lastValue) {
                getActivity().runOnUiThread(new androidx.activity.a_2(this, 9));
            } else {
                // A copy of edges goes to the posted task, so the map can be cleared here at once
                // while the UI thread works on the snapshot.
                final LinkedHashMap<Long, Boolean> dataList = new LinkedHashMap<>(edges);
                getActivity().runOnUiThread(new androidx.core.content.res.a_2(6, this, dataList));
                edges.clear();
            }
            return true;
        }
        // The bound is 3.5 units, 490 ms at 140, but gaps up to 630 ms were already taken by the
        // three-unit branch, so in practice only gaps above 630 ms reach here.
        if (elapsedTime >= 7 * timeUnit - timeUnit * 3.5f) {
            if (lastValue) {
                // If the newest edge is true, it is dropped. When it was the only edge, the map
                // and lastHighTimestamp are reset, so the next rising edge counts again.
                if (edges.size() == 1) {
                    lastHighTimestamp = null;
                    edges.clear();
                } else {
                    edges.remove(edgeKeys.get(edgeKeys.size() - 1));
                    // edgeKeys still holds the key that was just removed, so index size minus
                    // three is the entry two before it.
                    lastHighTimestamp = edges.size() > 2 ? new Date(edgeKeys.get(edgeKeys.size() - 3)).getTime() : null;
                }
            } else {
                // A long gap after a false edge hands a snapshot of the whole group to the UI
                // thread and starts a new group.
                final LinkedHashMap<Long, Boolean> dataList = new LinkedHashMap<>(edges);
                getActivity().runOnUiThread(new androidx.lifecycle.b_2(4, this, dataList));
                edges.clear();
                return true;
            }
            return false;
        }
        // Reached only when the gap is under half a unit, 70 ms at 140, which counts as a glitch
        // rather than a symbol.
        if (edges.size() > 1) {
            final long firstKey = edgeKeys.get(edgeKeys.size() - 2);
            final long secondKey = edgeKeys.get(edgeKeys.size() - 1);
            // Drops an edge that flipped back within half a time unit
            try {
                // A false edge followed by a true edge, with the new edge coming soon after, drops
                // the true edge and rolls lastHighTimestamp back to the entry before the pair, or
                // to null when no such entry exists.
                if (Boolean.FALSE.equals(edges.get(firstKey)) && Boolean.TRUE.equals(edges.get(secondKey)) && (timestamp.getTime() - secondKey < timeUnit * 0.5)) {
                    if (edges.size() > 2) {
                        lastHighTimestamp = new Date(edgeKeys.get(edgeKeys.size() - 3)).getTime();
                    } else {
                        lastHighTimestamp = null;
                    }
                    edges.remove(secondKey);
                    return false;
                }
                // The mirror case, true then false, drops the false edge and rolls
                // lastLowTimestamp back the same way.
                if (Boolean.TRUE.equals(edges.get(firstKey)) && Boolean.FALSE.equals(edges.get(secondKey)) && (timestamp.getTime() - secondKey < timeUnit * 0.5)) {
                    if (edges.size() > 2) {
                        lastLowTimestamp = new Date(edgeKeys.get(edgeKeys.size() - 3)).getTime();
                    } else {
                        lastLowTimestamp = null;
                    }
                    edges.remove(secondKey);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With only one edge, a quick second edge wipes the map and both timestamps, so the
            // next edge starts afresh.
            lastLowTimestamp = null;
            lastHighTimestamp = null;
            edges.clear();
        }
        return false;
    }

    public final void setupRecording() {
        // With the default threshold of 5000 the seek bar runs from 0 to 10000 and starts at 5000.
        thresholdSeekBar.setMax(pitchThreshold * 2);
        thresholdSeekBar.setProgress(pitchThreshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new SoundThresholdSeekListener(this));

        // Chart setup needs an attached activity for its colours; the recorder setup below runs
        // either way.
        if (getActivity() != null) {
            Viewport viewport = lineChart.getViewport();
            viewport.setScalable(true);
            viewport.setScrollable(true);

            // X is fixed to a 0 to 500 window with no labels, so the chart scrolls over a fixed
            // span of points.
            viewport.setXAxisBoundsManual(true);
            viewport.setXAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);

            lineChart.getViewport().setMinX(0.0);
            lineChart.getViewport().setMaxX(500);
            lineChart.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            lineChart.getViewport().setScalableY(false);
            lineChart.getViewport().setScrollableY(false);

            viewport.setYAxisBoundsManual(true);
            viewport.setYAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
            // The Y range is 0 to twice the threshold, the same range as the seek bar.
            viewport.setMaxY(2 * pitchThreshold);
            viewport.setMinY(0);

            thresholdSeries.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
            thresholdSeries.setColor(Color.RED);
            thresholdSeries.setThickness(2);
            lineChart.addSeries(thresholdSeries);

            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final boolean enableLineChartHorizontalGridLines = pref.getBoolean(getString(R.string.pref_key_horizontal_grid_lines), true);
            final boolean enableLineChartVerticalGridLines = pref.getBoolean(getString(R.string.pref_key_vertical_grid_lines), true);
            final boolean enableYAxisLabelForContinuousDataView = pref.getBoolean(getString(R.string.pref_key_y_axis_label), true);
            // Both grid preferences default to true when unset: both on gives BOTH, a single one
            // gives that direction, and neither gives NONE.
            if (enableLineChartHorizontalGridLines && enableLineChartVerticalGridLines) {
                lineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
            } else if (enableLineChartHorizontalGridLines) {
                lineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
            } else if (enableLineChartVerticalGridLines) {
                lineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.VERTICAL);
            } else {
                lineChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
            }
            lineChart.getGridLabelRenderer().setVerticalLabelsVisible(enableYAxisLabelForContinuousDataView);

            signalSeries.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background));
            signalSeries.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            signalSeries.setThickness(2);
            final boolean enableDataFillForContinuousDataView = pref.getBoolean(getString(R.string.pref_key_fill_value_chart), true);
            // When fill is on, this colour replaces the background colour set a few lines above.
            if (enableDataFillForContinuousDataView){
                signalSeries.setDrawBackground(true);
                signalSeries.setBackgroundColor(Color.parseColor("#22009688"));
            }
            lineChart.addSeries(signalSeries);
        }

        // MediaRecorder needs the source set before the output format, and the encoder and output
        // file set before prepare; reordering these calls throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // On Android 10 and later the output goes to a file in a subfolder of the app's private
        // files directory, created if it is missing; a failed mkdir or createNewFile leaves
        // localFile null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getContext() != null) {
            final Context context = getContext();
            final File directory = new File(context.getFilesDir(), getString(R.string.temp_folder_name));
            File localFile = null;
            if (directory.exists() || directory.mkdir()) {
                localFile = new File(directory, getString(R.string.recording_file_name_and_extension));
                if (!localFile.exists()) {
                    try {
                        if (!localFile.createNewFile()) {
                            localFile = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        localFile = null;
                    }
                }
            }
            recorder.setOutputFile(localFile);
        } else {
            // Older versions write to /dev/null, so nothing is kept on storage.
            recorder.setOutputFile("/dev/null");
        }

        // A failed prepare or start is told and leaves the screen, as a camera that cannot be
        // opened does, so no sampling is scheduled against an unstarted recorder.
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "Could not start recording", Toast.LENGTH_LONG).show();
            navController.popBackStack();
            return;
        }

        // The button listeners are wired only after the recorder has started, because the failure
        // path above returns before reaching them.
        clearButton.setOnClickListener(new ClearClickListener(this, 3));
        startButton.setOnClickListener(new StartClickListener(this, 2));
        stopButton.setOnClickListener(new SoundStopClickListener(this, 1));
        morseCodeText.setOnLongClickListener(new SoundTextLongClick(this));
        translationText.setOnLongClickListener(new SoundTranslationLongClick(this, 1));

        // Sampling is scheduled last, once the recorder is running.
        scheduleSampling();
    }

    public final void scheduleSampling() {
        // An unfinished earlier task is cancelled with interruption first, so at most one sampling
        // loop runs on the scheduler.
        if (scheduledTask != null && !scheduledTask.isDone()) {
            scheduledTask.cancel(true);
        }
        // No initial delay and a 20 ms period, which is 50 ticks a second; at a fixed rate, a slow
        // tick delays later ones rather than overlapping them, and a tick that throws ends the
        // schedule.
        scheduledTask = scheduler.scheduleAtFixedRate(
                new SoundSampleTask(this, 0), 0, 20, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A HandlerThread can be started only once, and onCreate runs once per fragment instance.
        calibrationThread.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen by orientation at inflate time, and a rotation builds the view
        // again with the other layout.
        return inflater.inflate(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.layout.fragment_sound_input_landscape : R.layout.fragment_sound_input_portrait, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending posts on both handlers are dropped first, so none of them run against a
        // torn-down fragment.
        mainHandler.removeCallbacksAndMessages(null);
        if (threadHandler != null) {
            threadHandler.removeCallbacksAndMessages(null);
        }
        if (scheduledTask != null && !scheduledTask.isDone()) {
            scheduledTask.cancel(true);
        }
        try {
            // shutdownNow interrupts a running tick and drops queued ones; quitSafely lets
            // messages already due finish before the looper stops.
            scheduler.shutdownNow();
            calibrationThread.quitSafely();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // stop throws if recording never started. The catch lets onDestroy go on to release
            // the recorder and save the threshold.
            recorder.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            recorder.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        recorder = null;
        // apply writes the value asynchronously; onViewCreated reads it back as the starting
        // threshold.
        preferences.edit().putInt(getString(R.string.pref_key_pitch_threshold), pitchThreshold).apply();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Pairs with addMenuProvider in onResume, so the calibrate item appears only while
            // this fragment is resumed and is never added twice.
            getActivity().removeMenuProvider(inputMenuProvider);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The static adsRemoved flag is read again on each resume; a banner that is already
        // visible is not reloaded, and only a hidden one is shown, refreshed and loaded.
        if (ActivityMain.adsRemoved) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        } else {
            if (adView.getVisibility() == View.GONE) {
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
                adView.loadAd();
            }
        }
        if (getActivity() != null) {
            getActivity().addMenuProvider(inputMenuProvider);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        navController = Navigation.findNavController(view);
        // A view made again while the fragment lives gets a new recorder, so the old one is
        // freed first.
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        // This needs calibrationThread to be running already, which onCreate ensures; otherwise
        // getLooper would return null.
        threadHandler = new Handler(calibrationThread.getLooper());
        thresholdSeekBar = view.findViewById(R.id.thresholdPreference);
        translationText = view.findViewById(R.id.soundTextTranslation);
        morseCodeText = view.findViewById(R.id.soundMorseCodeTranslation);
        clearButton = view.findViewById(R.id.soundClearButton);
        lineChart = view.findViewById(R.id.lineChart);
        startButton = view.findViewById(R.id.startAudioThreadButton);
        stopButton = view.findViewById(R.id.stopAudioThreadButton);

        adView = new MaxAdView("YOUR_AD_UNIT_ID", getActivity());

        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The current field value, 5000 unless changed, is the default when nothing has been saved
        // yet.
        pitchThreshold = preferences.getInt(getString(R.string.pref_key_pitch_threshold), pitchThreshold);
        String defaultTimeUnit = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getActivity().getString(R.string.pref_key_time_unit), "140");
        // The unit is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException here.
        timeUnit = Integer.parseInt(defaultTimeUnit);

        final FragmentActivity activity = getActivity();
        // getView returns the view passed to this method, since onViewCreated runs after
        // onCreateView has returned it.
        final FrameLayout adContainer = getView().findViewById(R.id.soundInputAdView);
        // The adaptive banner height comes in dp and is converted to pixels for the layout params.
        final int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(getActivity()).getHeight();
        final int heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp);

        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setExtraParameter("adaptive_banner", "true");
        adContainer.addView(adView);
        adView.setListener(new SoundAdListener(this));

        if (ActivityMain.adsRemoved) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        } else {
            adView.loadAd();
        }

        if (getActivity() != null) {
            // With permission already held, recording starts at once; otherwise the permission is
            // requested and the registered callback receives the result.
            final boolean permissionsGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (!permissionsGranted) {
                registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                        new androidx.activity.result.b_2(this, 7)).launch(Manifest.permission.RECORD_AUDIO);
            } else {
                setupRecording();
            }
        }
    }

    /**
     * Supplies the calibrate menu item; it is added to the activity in onResume and removed in
     * onPause, and its dialog shares this fragment's chart series and threshold.
     */
    private final class InputMenuProvider implements MenuProvider {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.input_menu, menu);
            final MenuItem calibrateItem = menu.findItem(R.id.calibrate_time_unit);
            if (calibrateItem != null) {
                // The icon is tinted only when the inflated menu actually contains the calibrate
                // item.
                MorseUtils.tintMenuIcon(getResources(), calibrateItem);
            }
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            // Only the calibrate item is handled here; returning false for any other item leaves
            // it for other menu handlers.
            if (menuItem.getItemId() == R.id.calibrate_time_unit) {
                if (getActivity() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                    final View dialogView = View.inflate(getActivity(), R.layout.dialog_calculate_time_unit, null);
                    final Button recordSampleButton = dialogView.findViewById(R.id.recordSampleButton);
                    final TextInputEditText sampleInputText = dialogView.findViewById(R.id.sampleInputText);
                    final TextView sampleTimingUnit = dialogView.findViewById(R.id.sampleTimingUnit);
                    final GraphView sampleChart = dialogView.findViewById(R.id.sampleChart);

                    // The dialog chart gets the same fixed 0 to 500 X window and 0 to
                    // twice-threshold Y range as the main chart.
                    sampleChart.getViewport().setScalable(true);
                    sampleChart.getViewport().setScrollable(true);
                    Viewport viewport = sampleChart.getViewport();
                    viewport.setXAxisBoundsManual(true);
                    viewport.setXAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    sampleChart.getViewport().setMinX(0.0);
                    sampleChart.getViewport().setMaxX(500);
                    sampleChart.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                    sampleChart.getViewport().setScalableY(false);
                    sampleChart.getViewport().setScrollableY(false);
                    viewport.setYAxisBoundsManual(true);
                    viewport.setYAxisBoundsStatus(Viewport.AxisBoundsStatus.FIX);
                    viewport.setMaxY(2 * pitchThreshold);
                    sampleChart.getViewport().setMinY(0.0);
                    // The very same series instances as the main chart are added, so both charts
                    // draw the same points.
                    sampleChart.addSeries(signalSeries);
                    sampleChart.addSeries(thresholdSeries);

                    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final boolean enableHorizontalGridLines = pref.getBoolean(getString(R.string.pref_key_horizontal_grid_lines), true);
                    final boolean enableVerticalGridLines = pref.getBoolean(getString(R.string.pref_key_vertical_grid_lines), true);
                    final boolean enableYAxisLabel = pref.getBoolean(getString(R.string.pref_key_y_axis_label), true);
                    if (enableHorizontalGridLines && enableVerticalGridLines) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.BOTH);
                    } else if (enableHorizontalGridLines) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
                    } else if (enableVerticalGridLines) {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.VERTICAL);
                    } else {
                        sampleChart.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE);
                    }
                    sampleChart.getGridLabelRenderer().setVerticalLabelsVisible(enableYAxisLabel);

                    // The timing text starts hidden; it is passed to the record button's listener
                    // along with the input field and the button.
                    sampleTimingUnit.setVisibility(View.GONE);
                    builder.setTitle("Calculate Time Unit");
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    // The positive button is labelled Cancel, and a separate listener handles a
                    // cancel by back press or an outside touch.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogDismissClickListener(FragmentSoundInput.this, 1));
                    dialog.setOnCancelListener(new DialogCancelListener(FragmentSoundInput.this, 1));
                    // An earlier sample text is filled in, selected and focused, with the keyboard
                    // asked to show, so it can be reused or typed over at once.
                    if (lastSampleText.length() > 0) {
                        sampleInputText.setInputType(InputType.TYPE_CLASS_TEXT);
                        sampleInputText.setText(lastSampleText);
                        sampleInputText.selectAll();
                        sampleInputText.requestFocus();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    }
                    recordSampleButton.setOnClickListener(new RecordButtonClickListener(FragmentSoundInput.this, sampleInputText, recordSampleButton, sampleTimingUnit));
                    // The dialog is shown only while the activity is not finishing and the
                    // fragment is still attached, so it is never put on a window that is going
                    // away.
                    if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
                        dialog.show();
                    }
                }
                // Returning true marks the calibrate selection as consumed.
                return true;
            }
            return false;
        }

        @Override
        public void onPrepareMenu(@NonNull Menu menu) {}

        @Override
        public void onMenuClosed(Menu menu) {}
    }
}
