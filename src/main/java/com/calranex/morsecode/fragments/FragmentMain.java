/*
 * Runs the main translator screen. The input field takes either text or Morse code, a text watcher
 * is attached to it, and the output card shows the result. Playback walks a chain of element
 * durations on a single-thread scheduler and hands each element to separate flash, tone and
 * vibration schedulers, while the main thread highlights the current position. Output toggles and
 * the time unit are loaded from shared preferences and flipped through the toolbar menu. Views are
 * bound in onViewCreated, but setupViews, which attaches the listeners and picks the torch camera,
 * runs directly only when camera permission is already granted.
 */
package com.calranex.morsecode.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.activity.MorseTranslator;
import app.activity.MorseUtils;

import com.applovin.exoplayer2.a.f0_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calranex.morsecode.ActivityMain;
import com.calranex.morsecode.R;

import app.listeners.MainFragmentClickListener;
import app.listeners.MainActionClickListener;
import app.listeners.NavigateSoundInputClickListener;
import app.listeners.TorchStateCallback;
import app.listeners.MorseKeyboardActionListener;
import app.listeners.TranslationTextWatcher;
import app.listeners.MainClearLongClickListener;
import app.listeners.ClickRouter;
import app.listeners.HighlightRunnable;
import app.listeners.FlashRunnable;
import app.listeners.ToneRunnable;
import app.listeners.VibrateRunnable;
import app.listeners.SpanChainRunnable;
import app.listeners.EmptyTtsInitListener;
import app.listeners.OpenCameraRunnable;
import app.listeners.DelayedActionRunnable;
import app.listeners.CameraPermissionCallback;
import app.listeners.MorseButtonTouchListener;
import app.listeners.SpeechResultCallback;

import handlers.FragmentClickListener;
import actions.StartClickListener;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Displays the main components of the application.
 * Displays buttons which allow Text<->Morse Code functionality and I/O methods.
 */
public class FragmentMain extends Fragment implements ActivityMain.FragmentHost {

    /**
     * Static, so all instances share it and it survives the fragment being recreated on rotation.
     * playElement reads it at the end of a chain, and the speech poller in speakText reads it once
     * speaking ends.
     */
    public static boolean repeatEnabled = false;

    /**
     * Set true by play and false by stopPlayback. Because it is static, setupViews can show the
     * stop icon on a recreated view while playback is still marked as running.
     */
    public static boolean playing = false;
    public SharedPreferences preferences;
    public NavController navController;
    public EditText inputText;
    public TextView outputText;
    public TextView modeText1;
    public TextView modeText2;
    public ImageButton morseCodeButton;
    public ImageButton copyButton;
    public ImageButton playButton;
    public CardView outputLayout;
    public ImageButton shareButton;
    public KeyboardView keyboardView;
    public ImageButton micButton;
    public ImageButton soundButton;
    public ImageButton cameraButton;
    public ImageButton swapButton;
    public ImageButton clearButton;
    public ImageButton backspaceButton;
    public ImageButton repeatButton;
    /**
     * Holds the latest step of the playback chain. Each playElement call replaces it, so
     * cancelling it in stopPlayback stops the step that would schedule further elements.
     */
    public Future<?> playbackTask;
    /**
     * Each of these three holds the most recent task on its own output scheduler. playElement
     * cancels an unfinished one before submitting the next, and stopPlayback and onDestroy cancel
     * them too.
     */
    public Future<?> flashTask;
    public Future<?> vibrateTask;
    public Future<?> beepTask;
    @SuppressWarnings("FieldCanBeLocal")
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * requestCameraAccess launches it when the camera permission is not yet granted.
     */
    public ActivityResultLauncher<String> cameraPermissionLauncher;
    /**
     * Registered with the CameraManager in setupViews on Android M and above, and unregistered in
     * onDestroy on the same versions.
     */
    public TorchStateCallback cameraCallback;

    /**
     * Used only below Android M: setupViews submits OpenCameraRunnable to it so that work stays
     * off the main thread.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each concern gets its own single-thread scheduler. Its tasks therefore run one at a time in
     * submit order, and chain timing does not wait on torch, tone or vibration calls that run on
     * other threads.
     */
    public final ScheduledExecutorService playbackScheduler = Executors.newSingleThreadScheduledExecutor();
    public final ScheduledExecutorService flashScheduler = Executors.newSingleThreadScheduledExecutor();
    public final ScheduledExecutorService vibrationScheduler = Executors.newSingleThreadScheduledExecutor();
    public final ScheduledExecutorService beepScheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Carries the speech poller and its follow-up tasks. stopSpeech and onDestroy clear everything
     * pending on it at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created with the fragment on the music stream at volume 100 and released only in onDestroy.
     * Volume-key input and ToneRunnable tasks share it.
     */
    public final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

    /**
     * True from speakText until the poller sees speech finished without repeat, or until
     * stopSpeech runs. It stays true while a repeat is pending, which lets stopSpeech act between
     * utterances.
     */
    public boolean speaking = false;
    public MaxAdView adView;

    /**
     * Length of one Morse time unit in milliseconds. It stays 140 until onViewCreated reads the
     * time-unit preference.
     */
    public int dotDuration = 140;
    /**
     * The initializer only sees the default, giving 420 ms. onViewCreated recomputes the value
     * after reloading dotDuration.
     */
    public int dashDuration = dotDuration * 3;
    public TextToSpeech tts;
    /**
     * Epoch milliseconds of the last accepted release and press of the volume keys. When both are
     * zero nothing has been keyed, and isSignalTiming accepts any event.
     */
    public long releaseTime = 0;
    public long pressTime;

    /**
     * These defaults hold only until onViewCreated loads the stored values. The toolbar menu then
     * flips them and saves them.
     */
    public boolean vibrateEnabled = false;
    public boolean beepEnabled = true;
    public boolean flashEnabled = false;
    /**
     * Within this class only turnFlashOn reads it. turnFlashOff ignores it.
     */
    public boolean torchLocked = false;

    public Vibrator vibrator;

    /**
     * Initializes activity launcher and back press callback.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // registerForActivityResult must run before the fragment is started, so both launchers are
        // made here rather than in onViewCreated.
        super.onCreate(savedInstanceState);

        // The first back press hides the Morse keyboard if it is showing. Only a back press with
        // it hidden finishes the activity. The callback is bound to this fragment's lifecycle, so
        // it applies only while the fragment is active.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (keyboardView != null) {
                    if (keyboardView.getVisibility() == View.VISIBLE) {
                        keyboardView.setVisibility(View.GONE);
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });

        // Activity results go to SpeechResultCallback, built with this fragment.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SpeechResultCallback(this));
        // The user's answer to the camera permission request goes to CameraPermissionCallback,
        // built with this fragment.
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CameraPermissionCallback(this, 3));
    }

    /**
     * Inflate fragment layout, will be recreated in different orientation mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rotation recreates the view, so the layout is chosen from the current orientation. Both
        // layouts must provide every id that onViewCreated looks up.
        return inflater.inflate(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? R.layout.fragment_main_landscape : R.layout.fragment_main_portrait, container, false);
    }

    /**
     * Shutdown executor services and TextToSpeech objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // stopPlayback cancels the running tasks and switches outputs off before the executors
            // shut down. Each step has its own try block so one failure does not skip the rest of
            // the teardown.
            stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // shutdownNow interrupts a running task and drops any queued ones, so no further
            // elements are scheduled.
            playbackScheduler.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the reference that setupViews stored in the activity, so the activity no longer
        // points at this destroyed fragment.
        if (getActivity() != null && getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).fragment = null;
        }

        // Each output task is cancelled with interruption before its scheduler is shut down.
        if (flashTask != null) {
            flashTask.cancel(true);
        }

        try {
            flashScheduler.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (beepTask != null) {
            beepTask.cancel(true);
        }

        try {
            beepScheduler.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vibrateTask != null) {
            vibrateTask.cancel(true);
        }

        try {
            vibrationScheduler.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // registerTorchCallback is only called on M and above, so unregistering is limited to
            // the same versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityMain.cameraManager.unregisterTorchCallback(cameraCallback);
            }
            cameraExecutor.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //clear pending handler tasks
            mainHandler.removeCallbacksAndMessages(null);
            //stop text to speech
            if (tts != null) {
                // stop ends the current utterance and shutdown releases the engine. The instance
                // is not usable afterwards.
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Released after the tasks that play tones are cancelled.
        toneGenerator.release();
    }

    /**
     * Remove menu after activity is paused.
     */
    @Override
    public void onPause() {
        // The menu is removed on pause and added back on resume. The toggles therefore appear only
        // while this fragment is resumed, and a resume never adds the menu twice.
        super.onPause();
        if (getActivity() != null) {
            getActivity().removeMenuProvider(menuProvider);
        }
    }

    /**
     * Add menu when activity is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Ads are rechecked on every resume. The banner is hidden if ads were removed meanwhile,
        // or shown, refreshed and loaded again if it was hidden and internet permission is
        // granted.
        if (ActivityMain.adsRemoved) {
            adView.setVisibility(View.GONE);
        } else if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED && adView.getVisibility() == View.GONE) {
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
            adView.loadAd();
        }
        if (getActivity() != null) {
            getActivity().addMenuProvider(menuProvider);
        }
    }

    /**
     * Set references to views and initialize other objects on activity created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity nothing is bound, so the view fields stay null.
        if (getActivity() == null) {
            return;
        }
        navController = Navigation.findNavController(view);

        // Both orientation layouts must contain all these ids, because findViewById returns null
        // for a missing one.
        swapButton = view.findViewById(R.id.swapButton);
        modeText1 = view.findViewById(R.id.modeText1);
        modeText2 = view.findViewById(R.id.modeText2);
        inputText = view.findViewById(R.id.inputTextView);
        outputText = view.findViewById(R.id.bodyText2);
        morseCodeButton = view.findViewById(R.id.morseCodeButton);
        copyButton = view.findViewById(R.id.copyButton);
        playButton = view.findViewById(R.id.playButton);
        shareButton = view.findViewById(R.id.shareButton);
        micButton = view.findViewById(R.id.micButton);
        soundButton = view.findViewById(R.id.soundButton);
        cameraButton = view.findViewById(R.id.cameraButton);
        clearButton = view.findViewById(R.id.clearButton);
        backspaceButton = view.findViewById(R.id.backspaceButton);
        repeatButton = view.findViewById(R.id.repeatButton);
        outputLayout = view.findViewById(R.id.outputLayout);
        keyboardView = view.findViewById(R.id.keyboardview);
        // The banner view is built in code and added to the adView container further down.
        adView = new MaxAdView("YOUR_AD_UNIT_ID", getActivity());

        vibrator = MorseUtils.getVibrator(getActivity());
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stored toggles replace the field defaults: beep defaults to on, flash and vibration to
        // off.
        flashEnabled = preferences.getBoolean(getString(R.string.pref_key_flash_enabled), false);
        beepEnabled = preferences.getBoolean(getString(R.string.pref_key_beep_enabled), true);
        vibrateEnabled = preferences.getBoolean(getString(R.string.pref_key_vibrate_enabled), false);

        // The speech engine is created here. speakText uses it later and onDestroy shuts it down.
        tts = new TextToSpeech(getActivity(), new EmptyTtsInitListener());
        FragmentActivity activity = getActivity();
        ViewGroup layout = getView().findViewById(R.id.adView);

        // The height is the adaptive banner height for this activity, converted from dp to pixels.
        // The width fills the container.
        int height = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        adView.setExtraParameter("adaptive_banner", "true");
        layout.addView(adView);
        // With ads removed, the banner stays in the layout but is hidden and stops refreshing.
        // Otherwise it loads only when internet permission is granted.
        if (ActivityMain.adsRemoved) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        } else if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            //we only want to load the ad if permission has been given and ads have not been removed
            adView.loadAd();
        }
        outputLayout.setVisibility(View.GONE);
        // Loads the Morse key layout from XML. setMorseMode later decides whether the keyboard is
        // visible.
        Keyboard keyboard = new Keyboard(activity, R.xml.keyboard);
        keyboardView.setKeyboard(keyboard);

        // The time unit is stored as a string preference. A value that fails to parse leaves
        // dotDuration unchanged, which is 140 on first creation. For example, "100" gives 100 ms
        // dots and 300 ms dashes.
        try {
            dotDuration = Integer.parseInt(preferences.getString(getString(R.string.pref_key_time_unit), "140"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dashDuration = dotDuration * 3;

        // setupViews, which attaches every listener, runs from here only if camera permission is
        // already granted.
        requestCameraAccess();
    }

    /**
     * Method used to handle cases where views are destroyed and recreated (on rotation).
     * If the restored input text is morse code, morse mode is switched on again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // This runs after the system has restored the EditText content, so the restored text can
        // be inspected here.
        super.onViewStateRestored(savedInstanceState);
        String value = inputText.getText().toString();
        // The pattern accepts text made only of dots, whitespace, hyphens, underscores, pipes and
        // parentheses. For example, ".- ..." matches and "SOS" does not.
        if (value.length() > 0 && (value.matches("^[.\\s(\\-|_)]+$"))) {
            setMorseMode(true);
            // setMorseMode may copy the output text into the input, so the restored value is put
            // back afterwards.
            inputText.setText(value);
        }
    }

    /**
     * Handles a volume key press used as morse input: starts the enabled outputs and,
     * if the timing fits, appends the translated signal to the input text.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return false if volume input is disabled or the fragment is in text mode,
     * so that the event can be passed on to the default handler.
     */
    public boolean onVolumeKeyDown(int keyCode, KeyEvent event) {
        // Volume keys act as a Morse key only when the preference is on and the input is in Morse
        // mode. The hint tells the two modes apart, since setMorseMode sets a different hint in
        // each.
        if (!preferences.getBoolean(getString(R.string.pref_key_volume_input), false) || inputText.getHint().toString().equals(getString(R.string.enter_text_prompt))) {
            return false;
        }
        // Outputs start before the timing check, so the user gets feedback even for a press that
        // is not recorded.
        if (flashEnabled) {
            turnFlashOn();
        }
        if (vibrateEnabled) {
            startVibration();
        }
        if (beepEnabled) {
            // A 100-second tone lasts until onVolumeKeyUp stops it. startVibration works the same
            // way.
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_DIAL_TONE_LITE, 100000);
        }
        // A press is accepted when the gap since the last release is dot-sized or dash-sized, or
        // at least 6.5 units; isSignalTiming holds the windows.
        if (isSignalTiming(new Date(), true)) {
            // The gap is passed on only when the last release is not older than the last press.
            // For example, with a 140 ms unit, a release at 1000 and a press at 1420 pass the
            // current time and 1000.
            if (releaseTime >= pressTime) {
                inputText.setText(MorseTranslator.translate(getActivity(), inputText.getText().toString(), new Date().getTime(), releaseTime));
            }
            // Records the press; onVolumeKeyUp measures the hold time from here.
            pressTime = new Date().getTime();
        }
        return true;
    }

    /**
     * Handles a volume key release used as morse input: stops the enabled outputs and,
     * if the timing fits, appends the translated signal to the input text.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return false if volume input is disabled or the fragment is in text mode,
     * so that the event can be passed on to the default handler.
     */
    public boolean onVolumeKeyUp(int keyCode, KeyEvent event) {
        if (!preferences.getBoolean(getString(R.string.pref_key_volume_input), false) || inputText.getHint().toString().equals(getString(R.string.enter_text_prompt))) {
            return false;
        }
        if (flashEnabled) {
            turnFlashOff();
        }
        if (vibrateEnabled) {
            cancelVibration();
        }
        if (beepEnabled) {
            toneGenerator.stopTone();
        }
        // A release is accepted when the hold since pressTime fits the dot or dash window. The
        // 6.5-unit case applies only to presses.
        if (isSignalTiming(new Date(), false)) {
            // Only the first release after a press is recorded. For example, with a 140 ms unit, a
            // press at 5000 and a release at 5150 give a 150 ms hold, inside the 70 to 210 ms
            // window, and both times go to the translator.
            if (pressTime >= releaseTime) {
                releaseTime = new Date().getTime();
                inputText.setText(MorseTranslator.translate(getActivity(), inputText.getText().toString(), pressTime, releaseTime));
            }
        } else if (releaseTime == 0) {
            pressTime = 0;
        }
        return true;
    }

    /**
     * Stop outputting the morse code message and change the button
     * back to a play state.
     */
    public void stopPlayback() {
        // For each enabled output, the pending task is cancelled and the output is switched off at
        // once. Cancelling alone does not undo a tone, vibration or torch that has already
        // started.
        try {
            if (beepEnabled) {
                if (beepTask != null) {
                    beepTask.cancel(true);
                }
                toneGenerator.stopTone();
            }
            if (vibrateEnabled) {
                if (vibrateTask != null) {
                    vibrateTask.cancel(true);
                }
                cancelVibration();
            }
            if (flashEnabled) {
                if (flashTask != null) {
                    flashTask.cancel(true);
                }
                turnFlashOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main-thread step is posted with runOnUiThread because stopPlayback is also called on
        // the playback thread from playElement.
        if (!isDetached() && getActivity() != null) {
            //can only run if fragment is currently attached to activity
            getActivity().runOnUiThread(new DelayedActionRunnable(this, 0));
        }
        // cancel(true) also interrupts the chain step if it is running, and playElement then ends
        // at its interrupted check.
        if (playbackTask != null && !playbackTask.isDone()) {
            playbackTask.cancel(true);
        }
        // Static, so a recreated fragment sees that playback has stopped.
        playing = false;
    }

    /**
     * Start outputting the morse code with the enabled output methods.
     * Shows a message if no output method is enabled.
     */
    public synchronized void play() {
        // With every output off there is nothing to play: only a toast appears and playing stays
        // false.
        if (!beepEnabled && !vibrateEnabled && !flashEnabled) {
            Toast.makeText(getActivity(), "No output method is enabled.", Toast.LENGTH_LONG).show();
        } else {
            if (getActivity() == null) {
                return;
            }
            playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_stop_black_24dp));
            BackgroundColorSpan span = new BackgroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            playing = true;
            // play and playElement are synchronized on the fragment, so they never run at once.
            // The submitted task gets this fragment and the highlight span, and runs on the
            // playback scheduler rather than the main thread.
            playbackTask = playbackScheduler.submit(new androidx.core.content.res.a_2(5, this, span));
        }
    }

    /**
     * Output the element at the given position of the chain, highlight it and schedule the next one.
     * A zero element is a pause of one time unit without output.
     */
    public synchronized void playElement(BackgroundColorSpan span, LinkedList<Integer> chain, int position) {
        // The chain ends in stopPlayback in three cases: the thread was interrupted by a cancel,
        // the fragment lost its activity, or every position has been played.
        if (!Thread.currentThread().isInterrupted() && getActivity() != null && position < chain.size()) {
            String outputTextString = outputText.getText().toString();
            SpannableString spanString = new SpannableString(outputTextString);
            // Each entry is used directly as a duration in milliseconds, and 0 becomes a silent
            // gap of one unit. For example, with a 140 ms unit, the entries 140, 0, 420 give 140
            // ms on, 140 ms off, then 420 ms on.
            int element = chain.get(position);
            // The output text and span string are taken on the playback thread. The highlight is
            // then applied on the main thread for this position.
            getActivity().runOnUiThread(new HighlightRunnable(this, position, outputTextString, spanString, span));
            int duration = element;
            if (element == 0) {
                duration = dotDuration; //short pause between morse elements
            }
            // Zero entries produce no output, only the wait.
            if (element != 0) {
                if (flashEnabled) {
                    // An unfinished task from the previous element is cancelled and its output
                    // switched off first, so one signal does not run into the next.
                    if (flashTask != null && !flashTask.isDone()) {
                        flashTask.cancel(true);
                        turnFlashOff();
                    }
                    flashTask = flashScheduler.submit(new FlashRunnable(this, duration));
                }
                if (beepEnabled) {
                    if (beepTask != null && !beepTask.isDone()) {
                        beepTask.cancel(true);
                        toneGenerator.stopTone();
                    }
                    beepTask = beepScheduler.submit(new ToneRunnable(this, duration));
                }
                if (vibrateEnabled) {
                    if (vibrateTask != null && !vibrateTask.isDone()) {
                        vibrateTask.cancel(true);
                        cancelVibration();
                    }
                    vibrateTask = vibrationScheduler.submit(new VibrateRunnable(this, duration));
                }
            }
            // Scheduling the next step after this element's duration is what spaces the signals in
            // time. SpanChainRunnable receives the chain and the current position.
            if (position + 1 < chain.size()) {
                playbackTask = playbackScheduler.schedule(new SpanChainRunnable(this, span, chain, position), duration, TimeUnit.MILLISECONDS);
            } else if (repeatEnabled && (beepEnabled || flashEnabled || vibrateEnabled)) {
                try {
                    playbackTask = playbackScheduler.schedule(new DelayedActionRunnable(this, 1), Math.max(duration + (dotDuration * 7), 1000), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without repeat, the final task is scheduled once the last element's duration has
                // passed.
                playbackTask = playbackScheduler.schedule(new androidx.core.widget.a_2(this, 6), duration, TimeUnit.MILLISECONDS);
            }
        } else {
            stopPlayback();
        }
    }

    /**
     * Tints the repeat button with the accent colour while repeat is on and clears the tint
     * otherwise. setupViews calls it so the static flag is shown on a recreated view.
     */
    public void updateRepeatIcon() {
        if (getActivity() == null) {
            return;
        }
        if (repeatEnabled) {
            repeatButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            repeatButton.setColorFilter(null);
        }
    }

    /**
     * Use TextToSpeech to play the outputText string.
     */
    public void speakText() {
        // Speech starts only in Morse mode, judged by the hint, and only when the engine is not
        // already speaking.
        if (!tts.isSpeaking() && !inputText.getHint().toString().equals(getString(R.string.enter_text_prompt))) {
            if (getActivity() == null) {
                return;
            }
            if (playButton != null) {
                playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_stop_black_24dp));
            }
            HashMap<String, String> params = new HashMap<>();
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // The speech volume comes from the ring stream's current level, passed as a
                // string.
                params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_RING)));
            }
            tts.setLanguage(Locale.getDefault());
            tts.setPitch(1);
            tts.setSpeechRate(1);
            tts.speak(outputText.getText().toString(), TextToSpeech.QUEUE_ADD, params);
            speaking = true;

            // This poller runs on the main thread. While speech continues it re-posts itself every
            // second. When speech ends it either posts a follow-up after one second (repeat on) or
            // resets the icon and flag. A change away from Morse mode also resets them.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (inputText.getHint().toString().equals(getString(R.string.enter_morse_code_prompt))) {
                        if (tts.isSpeaking()) {
                            // Re-posting the same runnable lets a single
                            // removeCallbacksAndMessages(null) end the loop.
                            mainHandler.postDelayed(this, 1000);
                        } else {
                            if (repeatEnabled) {
                                mainHandler.postDelayed(new f0_2(FragmentMain.this, 6), 1000);
                            } else {
                                if (playButton != null) {
                                    playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_arrow_black_24dp));
                                }
                                speaking = false;
                            }
                        }
                    } else {
                        if (playButton != null) {
                            playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_arrow_black_24dp));
                        }
                        speaking = false;
                    }
                }
            });
        }
    }

    public void stopSpeech() {
        // Acts while the engine is speaking, or while a repeat is still pending with speaking set.
        // Clearing all main-handler callbacks drops the poller and any pending follow-up.
        if (tts != null && (tts.isSpeaking() || speaking)) {
            tts.stop();
            if (getActivity() == null) {
                return;
            }
            playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_arrow_black_24dp));
            mainHandler.removeCallbacksAndMessages(null);
            speaking = false;
        }
    }

    /**
     * The clear button emptied the text input: playback of the old output stops.
     */
    public void onTextInputCleared() {
        stopPlayback();
    }

    /**
     * The clear button emptied the Morse input: speech stops and keyed timing starts again.
     */
    public void onMorseInputCleared() {
        stopSpeech();
        // Zeroing both times makes isSignalTiming accept the next keyed press as the first.
        pressTime = 0;
        releaseTime = 0;
    }

    /**
     * Displays or hides various buttons depending on the current mode.
     * Shows or hides the soft keyboard and the morse keyboard.
     *
     * @param morseMode Enable or disable morse mode.
     */
    public void setMorseMode(boolean morseMode) {
        if (getActivity() == null) {
            return;
        }
        // The output is read before anything changes, because both branches copy it into the
        // input. Swapping modes thus turns the previous result into the new input.
        String output = outputText.getText().toString();
        // Labels swap: the first names the input kind and the second the output kind.
        modeText1.setText(!morseMode ? getString(R.string.text) : getString(R.string.morse));
        modeText2.setText(morseMode ? getString(R.string.text) : getString(R.string.morse));

        if (morseMode) {
            inputText.setCursorVisible(false);
            inputText.setClickable(false);
            // TYPE_NULL keeps the soft keyboard from taking input for the field. In this mode
            // input comes from the Morse keyboard, the Morse key button or the volume keys.
            inputText.setInputType(InputType.TYPE_NULL);
            // The hint also serves as the mode flag read by the volume-key handlers, speakText and
            // its poller, so each branch sets it.
            inputText.setHint(getString(R.string.enter_morse_code_prompt));
            if (output.length() > 0) {
                inputText.setText(output);
            }

            //hide the keyboard in case it was on inputText text mode
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            soundButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);

            micButton.setVisibility(View.GONE);
            // Timing restarts so that a gap left from earlier keying is not translated into the
            // new input.
            pressTime = 0;
            releaseTime = 0;
            // The keyboard preference (default on) shows either the Morse keyboard, or the single
            // key together with backspace, never both.
            morseCodeButton.setVisibility(preferences.getBoolean(getString(R.string.pref_key_use_morse_keyboard), true) ? View.GONE : View.VISIBLE);
            backspaceButton.setVisibility(preferences.getBoolean(getString(R.string.pref_key_use_morse_keyboard), true) ? View.GONE : View.VISIBLE);
            keyboardView.setVisibility(preferences.getBoolean(getString(R.string.pref_key_use_morse_keyboard), true) ? View.VISIBLE : View.GONE);

        } else {
            inputText.setHint(getString(R.string.enter_text_prompt));
            inputText.setCursorVisible(true);
            inputText.setClickable(true);
            inputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputText.setMaxLines(5);
            inputText.setVerticalScrollBarEnabled(true);
            inputText.requestFocus();

            // The mic appears only when a speech recognizer is available on the device.
            if (SpeechRecognizer.isRecognitionAvailable(getActivity())) {
                micButton.setVisibility(View.VISIBLE);
            } else {
                micButton.setVisibility(View.GONE);
            }
            soundButton.setVisibility(View.GONE);

            cameraButton.setVisibility(View.GONE);

            morseCodeButton.setVisibility(View.GONE);
            backspaceButton.setVisibility(View.GONE);
            keyboardView.setVisibility(View.GONE);

            if (output.length() > 0) {
                inputText.setText(output);
            }
        }
    }

    /**
     * Vibrate the phone for the given length in milliseconds.
     */
    @SuppressLint("MissingPermission")
    public void vibrate(int vibLength) {
        // From O on, with amplitude control, a one-shot effect at default amplitude is used;
        // otherwise the millisecond overload is used.
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl()) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(vibLength, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(vibLength);
            }
        }
    }

    /**
     * Cancel the vibration if one is happening
     */
    @SuppressLint("MissingPermission")
    public void cancelVibration() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    /**
     * Start the vibration for a very long length of time (100 seconds)
     */
    @SuppressLint("MissingPermission")
    public void startVibration() {
        // A 100-second vibration lasts until cancelVibration runs, which onVolumeKeyUp calls on
        // release.
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl()) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100000, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(100000);
            }
        }
    }

    /**
     * Turn on the torch, using the Camera API before Android M and the CameraManager afterwards.
     * Does nothing while the torch is locked.
     */
    public void turnFlashOn() {
        // Before M the torch is set through the Camera held in ActivityMain. The interrupted check
        // makes a flash task that was already cancelled skip switching the torch on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                if (ActivityMain.camera == null || Thread.currentThread().isInterrupted()) {
                    return;
                }
                Camera.Parameters torchParams = ActivityMain.camera.getParameters();
                torchParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                if (ActivityMain.camera != null) {
                    ActivityMain.camera.setParameters(torchParams);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // cameraId holds the camera id chosen in setupViews; an empty id means none was
            // chosen. While torchLocked is set, switching on is refused, but turnFlashOff still
            // switches off.
            if (ActivityMain.cameraManager == null || ActivityMain.cameraId.length() == 0 || torchLocked || Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                ActivityMain.cameraManager.setTorchMode(ActivityMain.cameraId, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turn off the torch, using the Camera API before Android M and the CameraManager afterwards.
     */
    public static void turnFlashOff() {
        // Static and reads only ActivityMain's static camera fields, so it needs no instance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (ActivityMain.camera == null || Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                Camera.Parameters torchParams = ActivityMain.camera.getParameters();
                torchParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                if (ActivityMain.camera != null) {
                    ActivityMain.camera.setParameters(torchParams);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (ActivityMain.cameraManager == null || ActivityMain.cameraId.length() == 0 || Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                ActivityMain.cameraManager.setTorchMode(ActivityMain.cameraId, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Remove the last character in the input text.
     * If the last set of characters in the string are "       " or "   ", we remove all of them.
     */
    public void backspace() {
        // A run of seven spaces or of three spaces at the end is removed as one unit, seven
        // checked first. For example, ".-   -" loses "-", and the next call on ".-   " (length 5)
        // removes the three spaces, leaving ".-".
        int length = inputText.getText().toString().length();
        String text = inputText.getText().toString();
        if (length > 0) {
            if (length > 7 && text.substring(length - 7).equals("       ")) {
                inputText.setText(text.substring(0, length - 7));
            } else if (length > 3 && text.substring(length - 3).equals("   ")) {
                inputText.setText(text.substring(0, length - 3));
            } else {
                inputText.setText(inputText.getText().toString().substring(0, inputText.getText().toString().length() - 1));
            }
        }
    }

    /**
     * If the camera permission has been granted set up the views,
     * otherwise request the permission.
     */
    public void requestCameraAccess() {
        if (getActivity() == null) {
            return;
        }
        // When permission is granted, setupViews runs at once. Otherwise the launcher from
        // onCreate asks for it, after a toast if the system says a rationale should be shown.
        boolean permissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            setupViews();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                Toast.makeText(getActivity(), "Camera permission required for decoding camera input", Toast.LENGTH_LONG).show();
            }
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);

        }
    }

    /**
     * Resets input and output, attaches every listener, starts in text mode, applies a value from
     * the arguments, picks the torch camera, and finally stores this fragment in the activity.
     */
    public void setupViews() {
        // Both fields are cleared before the text watcher is added below, so the watcher does not
        // see this reset.
        inputText.setHint(getString(R.string.enter_text_prompt));
        inputText.setText("");
        outputText.setText("");

        //keyboard manager:
        keyboardView.setOnKeyboardActionListener(new MorseKeyboardActionListener(this));

        //set on click listeners
        inputText.setOnClickListener(new MainFragmentClickListener(this, 2));
        // On focus the soft keyboard is toggled through the focused window's token. The null
        // checks cover the case where no view has focus.
        inputText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && getActivity() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.toggleSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0, 0);
                }
            }
        });
        inputText.addTextChangedListener(new TranslationTextWatcher(this));

        //start in text mode
        setMorseMode(false);

        // Text shared to the app comes as an argument. It is applied once the views are set up,
        // as setting them up empties the input.
        if (getArguments() != null) {
            String value = getArguments().getString(getString(R.string.sound_output_intent));
            if (value != null) {
                // Uses the same Morse pattern as onViewStateRestored. The mode is set before
                // setText because setMorseMode may copy the output into the input.
                setMorseMode(!value.isEmpty() && value.matches("^[.\\s(\\-|_)]+$"));
                inputText.setText(value);
            }
        }

        clearButton.setOnClickListener(new MainFragmentClickListener(this, 0));
        backspaceButton.setOnClickListener(new NavigateSoundInputClickListener(this, 0));
        backspaceButton.setOnLongClickListener(new MainClearLongClickListener(this));

        copyButton.setOnClickListener(new ClickRouter(this, 0));
        shareButton.setOnClickListener(new MainFragmentClickListener(this, 1));
        micButton.setOnClickListener(new StartClickListener(this, 1));

        // Without any camera the camera button is disabled, though its listener is still attached.
        if (getActivity() != null && !(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))) {
            cameraButton.setEnabled(false);
        }
        cameraButton.setOnClickListener(new MainActionClickListener(this, 1));
        soundButton.setOnClickListener(new NavigateSoundInputClickListener(this, 1));
        if (playing) {
            playButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_stop_black_24dp));
        }

        playButton.setOnClickListener(new FragmentClickListener(this, 2));

        swapButton.setOnClickListener(new ClickRouter(this, 1));
        morseCodeButton.setOnTouchListener(new MorseButtonTouchListener(this, 1));
        updateRepeatIcon();
        repeatButton.setOnClickListener(new MainActionClickListener(this, 0));

        if (getActivity() != null) {
            // From M on, the torch is driven through CameraManager by camera id. Older versions
            // submit OpenCameraRunnable to cameraExecutor, and the flash methods then use
            // ActivityMain.camera.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The manager is a static field on ActivityMain, so it is fetched once and reused
                // by later fragments.
                if (ActivityMain.cameraManager == null) {
                    ActivityMain.cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
                }
                try {
                    CameraManager cameraManager = ActivityMain.cameraManager;
                    if (cameraManager != null) {
                        try {
                            // Picks the first rear-facing camera that reports a flash unit.
                            for (String id : cameraManager.getCameraIdList()) {
                                CameraCharacteristics characteristics = ActivityMain.cameraManager.getCameraCharacteristics(id);
                                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                                Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                                // Either characteristic may be null, so both are checked before
                                // unboxing.
                                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK && flashAvailable != null && flashAvailable) {
                                    ActivityMain.cameraId = id;
                                    break;
                                }
                            }
                            //if no matching camera with a flash was found, just use the first id
                            if (ActivityMain.cameraId.equals("")) {
                                ActivityMain.cameraId = ActivityMain.cameraManager.getCameraIdList()[0];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If reading the characteristics fails, the first id is taken
                            // directly; a failure here falls to the outer catch.
                            ActivityMain.cameraId = ActivityMain.cameraManager.getCameraIdList()[0];
                        }
                        // Passing a null handler makes torch callbacks arrive on the current
                        // thread's looper, here the main thread.
                        cameraCallback = new TorchStateCallback(this);
                        ActivityMain.cameraManager.registerTorchCallback(cameraCallback, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                cameraExecutor.submit(new OpenCameraRunnable());
            }
        }
        // Stored in the activity last, after the views and camera are set up; onDestroy clears it.
        if (getActivity() != null && getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).fragment = this;
        }
    }

    /**
     * Checks whether the time since the last release (on press) or the last press (on release)
     * fits a dot or a dash, or, on press, a gap of at least 6.5 time units.
     *
     * @return true if nothing has been pressed yet or the timing fits.
     */
    public boolean isSignalTiming(Date date, boolean pressed) {
        // With both times zero nothing has been keyed, so the first press or release is accepted.
        if (releaseTime == 0 && pressTime == 0) {
            return true;
        }
        // On press the gap is measured from the last release; on release, the hold is measured
        // from the last press.
        double timePassed = (date.getTime() - (pressed ? releaseTime : pressTime));
        // The dot window is 0.5 to 1.5 units and the dash window 2.5 to 3.5 units. For example,
        // with 140 ms, 70 to 210 ms fits a dot or element gap, and 350 to 490 ms fits a dash or
        // letter gap.
        if (timePassed <= dotDuration * 1.5 && timePassed >= dotDuration * 0.5) {
            return true;
        }
        if (timePassed <= dotDuration * 3.5 && timePassed >= dotDuration * 2.5) {
            return true;
        }
        // On press only, a gap of 6.5 units or more also fits, which is 910 ms at 140. Values
        // between the windows are rejected, such as 250 ms, or 600 ms on press.
        return timePassed >= dotDuration * 6.5 && pressed;
    }

    /**
     * Toolbar menu with the flash, beep and vibration toggles.
     */
    public final MenuProvider menuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.main_toolbar_menu, menu);
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem item) {

            if (getActivity() == null) {
                return false;
            }
            int id = item.getItemId();
            if (id == R.id.flashItem) {
                // Flash needs camera permission. Without it the permission flow starts and the
                // toggle is left unchanged.
                boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED;
                if (!hasPermission) {
                    requestCameraAccess();
                    return false;
                } else {
                    // The toggle flips the checked state and copies it into the field read by
                    // playback and volume input. It then swaps and tints the icon and saves the
                    // value under the key onViewCreated reads.
                    item.setChecked(!item.isChecked());
                    flashEnabled = item.isChecked();
                    if (flashEnabled) {
                        item.setIcon(R.drawable.ic_flash_on_black_24dp);
                    } else {
                        item.setIcon(R.drawable.ic_flash_off_black_24dp);
                    }
                    MorseUtils.tintMenuIcon(getResources(), item);
                    preferences.edit().putBoolean(getString(R.string.pref_key_flash_enabled), flashEnabled).apply();
                    return true;
                }
            } else if (id == R.id.beepItem) {
                // Same pattern as the flash toggle, without a permission check.
                item.setChecked(!item.isChecked());
                beepEnabled = item.isChecked();
                if (beepEnabled) {
                    item.setIcon(R.drawable.ic_volume_up_black_24dp);
                } else {
                    item.setIcon(R.drawable.ic_volume_off_black_24dp);
                }
                MorseUtils.tintMenuIcon(getResources(), item);
                preferences.edit().putBoolean(getString(R.string.pref_key_beep_enabled), beepEnabled).apply();
                return true;
            } else if (id == R.id.vibrationItem) {
                // Same pattern for vibration, saved under the vibrate key.
                item.setChecked(!item.isChecked());
                vibrateEnabled = item.isChecked();
                if (vibrateEnabled) {
                    item.setIcon(R.drawable.ic_vibration_black_24dp);
                } else {
                    item.setIcon(R.drawable.ic_vibration_off);
                }
                MorseUtils.tintMenuIcon(getResources(), item);
                preferences.edit().putBoolean(getString(R.string.pref_key_vibrate_enabled), vibrateEnabled).apply();
                return true;
            }
            return false;
        }

        @Override
        public void onPrepareMenu(@NonNull Menu menu) {
            // This runs each time before the menu is shown, so checked states and icons are
            // rebuilt from the fields.
            MenuProvider.super.onPrepareMenu(menu);

            MenuItem flash = menu.findItem(R.id.flashItem);
            MenuItem vibration = menu.findItem(R.id.vibrationItem);
            MenuItem beep = menu.findItem(R.id.beepItem);

            // The remove-ads entry is hidden once ads are removed; findItem may return null, so it
            // is checked first.
            if (ActivityMain.adsRemoved) {
                MenuItem removeAds = menu.findItem(R.id.removeAds);
                if (removeAds != null) {
                    removeAds.setVisible(false);
                }
            }

            if (getActivity() == null) {
                return;
            }

            // On a device without a flash unit, the flash toggle is disabled and flashEnabled is
            // forced off in memory only; the stored preference is not rewritten.
            if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                flash.setEnabled(false);
                flashEnabled = false;
            }
            flash.setChecked(flashEnabled);
            if (flashEnabled) {
                flash.setIcon(R.drawable.ic_flash_on_black_24dp);
            } else {
                flash.setIcon(R.drawable.ic_flash_off_black_24dp);
            }

            beep.setChecked(beepEnabled);
            if (beepEnabled) {
                beep.setIcon(R.drawable.ic_volume_up_black_24dp);
            } else {
                beep.setIcon(R.drawable.ic_volume_off_black_24dp);
            }

            vibration.setChecked(vibrateEnabled);
            if (vibrateEnabled) {
                vibration.setIcon(R.drawable.ic_vibration_black_24dp);
            } else {
                vibration.setIcon(R.drawable.ic_vibration_off);
            }
            MorseUtils.tintMenuIcon(getResources(), flash);
            MorseUtils.tintMenuIcon(getResources(), beep);
            MorseUtils.tintMenuIcon(getResources(), vibration);
        }

        @Override
        public void onMenuClosed(Menu menu) {
            MenuProvider.super.onMenuClosed(menu);
        }
    };
}
