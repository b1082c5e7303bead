/*
 * Checks what ActivityMain starts up: the consent request, the update check, the review request
 * every sixth session, and the interstitial and banner ad loads with their 5 s retries. Results
 * are observed from the outside: the "user_sessions" counter in preferences, "ReviewService" log
 * lines, the last intent sender Robolectric saw started, visible views found by text, and a Loads
 * listener counting failed ad loads. Update states are injected through the activity's
 * UpdateManager and then picked up on pause and resume or by an explicit check. Each test starts a
 * fresh activity through TestApp.start.
 */
package com.calranex.morsecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.ConsentStatusListener;
import app.activity.ConsentUpdateListener;
import app.listeners.CameraAdListener;
import app.listeners.SoundAdListener;

import appupdate.UpdateManager;

import com.applovin.exoplayer2.a.c0_2;
import com.applovin.exoplayer2.a.y_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.calranex.morsecode.fragments.FragmentCameraInput;
import com.calranex.morsecode.fragments.FragmentMain;
import com.calranex.morsecode.fragments.FragmentSoundInput;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.google.android.gms.internal.consent_sdk.zzk;

import consent.ConsentError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import review.ReviewException;
import review.ReviewManager;
import review.ReviewService;
import tasks.TaskCompletionSource;
import update.UpdateInfo;

/**
 * ActivityMain's startup services through their stand-ins: ads, consent, the update check and
 * the review request.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {

    /**
     * Text of the prompt shown once a flexible update has been downloaded.
     */
    private static final String DOWNLOADED = "An update has just been downloaded.";

    @Test
    public void startAsksForConsentChecksForAnUpdateAndAsksForAReviewEverySixthSession() {
        // With the counter at 6, this start brings it to 7, which is a session where a review is
        // due.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("user_sessions", 6).commit();
        ActivityMain activity = TestApp.start();
        assertEquals(1, activity.getSharedPreferences("consent_sdk", 0).getInt("consent_status", 0));
        // No store: the update check fails and the failure listener asks for the review.
        assertEquals(7, sessions(activity));
        assertEquals(1, reviewRequests());
        // Asking again raises the counter to 8, but no second review request is logged.
        activity.requestReviewIfDue();
        assertEquals(8, sessions(activity));
        assertEquals(1, reviewRequests());

        // The interstitial loaded once the SDK was up, found no fill and tries again 5 s later.
        Loads loads = new Loads();
        // Attached after the first failed load, so only the retry is counted: none at 4900 ms and
        // one at 5000 ms.
        activity.interstitialAd.setListener(loads);
        TestApp.idleFor(4900);
        assertEquals(0, loads.count);
        TestApp.idleFor(100);
        assertEquals(1, loads.count);
    }

    @Test
    public void downloadedUpdateOffersARestartThatCompletesIt() {
        ActivityMain activity = TestApp.start();
        activity.updateManager.setUpdateInfo(new UpdateInfo(2, 11, 0, null, null));
        // The new update info is read only when the activity resumes, so the prompt is still
        // absent here.
        assertNull(find(activity, DOWNLOADED));
        pauseAndResume(activity);
        assertNotNull(find(activity, DOWNLOADED));

        // RESTART completes the update; after the next resume the prompt is gone.
        find(activity, "RESTART").performClick();
        TestApp.idleFor(1000);
        pauseAndResume(activity);
        TestApp.idleFor(1000);
        assertNull(find(activity, DOWNLOADED));
    }

    @Test
    public void updateStatesPickTheirFlowOrTheReview() {
        ActivityMain activity = TestApp.start();
        UpdateManager updates = activity.updateManager;
        PendingIntent immediate = pending(activity, "immediate");
        PendingIntent flexible = pending(activity, "flexible");
        // Taking an update flow does not move the counter; each review request does.
        int sessions = sessions(activity);

        // An update in progress is resumed with the immediate flow.
        updates.setUpdateInfo(new UpdateInfo(3, 2, 0, immediate, flexible));
        pauseAndResume(activity);
        assertEquals(immediate.getIntentSender(), lastFlow(activity));

        // Stale for 7 days and immediate allowed: the immediate flow.
        updates.setUpdateInfo(new UpdateInfo(2, 0, 7, immediate, flexible));
        check(activity);
        assertEquals(immediate.getIntentSender(), lastFlow(activity));

        // Fresher: the flexible flow, whose downloaded state offers the restart.
        updates.setUpdateInfo(new UpdateInfo(2, 11, 6, immediate, flexible));
        check(activity);
        assertEquals(flexible.getIntentSender(), lastFlow(activity));
        assertNotNull(find(activity, DOWNLOADED));
        assertEquals(sessions, sessions(activity));

        // No flow allowed, no update, or a flow that cannot start: the review request instead.
        updates.setUpdateInfo(new UpdateInfo(2, 0, 7, null, null));
        check(activity);
        updates.setUpdateInfo(new UpdateInfo(1, 0, 0, immediate, flexible));
        check(activity);
        // Makes starting any intent sender throw, so the flexible flow below cannot start.
        shadowOf(activity).setThrowIntentSenderException(true);
        updates.setUpdateInfo(new UpdateInfo(2, 0, 0, null, flexible));
        check(activity);
        // The three cases above each fell back to the review request, adding one session apiece.
        assertEquals(sessions + 3, sessions(activity));
    }

    @Test
    public void bannersFollowAdsRemoved() {
        ActivityMain activity = TestApp.start();
        FragmentMain main = TestApp.shown(activity);
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        assertNotNull(main.adView.getParent());

        // The change takes effect on resume, and screens opened afterwards also start with their
        // banners hidden.
        activity.setAdsRemoved(true);
        pauseAndResume(activity);
        assertEquals(View.GONE, main.adView.getVisibility());
        FragmentSoundInput sound = TestApp.open(activity, R.id.fragmentSoundInput);
        assertEquals(View.GONE, sound.adView.getVisibility());
        FragmentCameraInput camera = TestApp.open(activity, R.id.fragmentCameraInput);
        assertEquals(View.GONE, camera.adView.getVisibility());

        activity.setAdsRemoved(false);
        Loads loads = new Loads();
        camera.adView.setListener(loads);
        // Resume shows the camera banner again and loads it once.
        pauseAndResume(activity);
        assertEquals(View.VISIBLE, camera.adView.getVisibility());
        assertEquals(1, loads.count);
        sound = TestApp.open(activity, R.id.fragmentSoundInput);
        assertEquals(View.VISIBLE, sound.adView.getVisibility());
    }

    @Test
    public void bannersReloadFiveSecondsAfterADisplayFailure() {
        ActivityMain activity = TestApp.start();
        FragmentSoundInput sound = TestApp.open(activity, R.id.fragmentSoundInput);
        Loads loads = new Loads();
        sound.adView.setListener(loads);
        // The display failure schedules a reload for 5 s later, not at once.
        new SoundAdListener(sound).onAdDisplayFailed(null, new MaxError());
        TestApp.idle();
        assertEquals(0, loads.count);
        TestApp.idleFor(5000);
        assertEquals(1, loads.count);

        // The same counter is reused, so the camera banner's reload raises it from 1 to 2.
        FragmentCameraInput camera = TestApp.open(activity, R.id.fragmentCameraInput);
        camera.adView.setListener(loads);
        new CameraAdListener(camera).onAdDisplayFailed(null, new MaxError());
        TestApp.idle();
        assertEquals(1, loads.count);
        TestApp.idleFor(5000);
        assertEquals(2, loads.count);
    }

    @Test
    public void consentAnswersContinueTheStartOrAskAgain() {
        ActivityMain activity = TestApp.start();
        Loads loads = new Loads();
        activity.interstitialAd.setListener(loads);
        // Lets the first interstitial retry run out, then starts the count from zero.
        TestApp.idleFor(5000);
        loads.count = 0;
        zzk consent = zzd.a(activity).b();
        int sessions = sessions(activity);

        // Consent obtained: the start goes on, and the interstitial loads again 5 s later.
        consent.a.b.edit().putInt("consent_status", 3).commit();
        new c0_2(2, activity, consent).a();
        new ConsentStatusListener(activity).onFormDismissed(null);
        TestApp.idle();
        // The counter rose by two, so both calls above went on with the start.
        assertEquals(sessions + 2, sessions(activity));
        assertEquals(0, loads.count);
        TestApp.idleFor(5000);
        // Each continued start loads the interstitial again 5 s later, giving two loads.
        assertEquals(2, loads.count);

        // Consent required with a form: the form cannot load (code 3), so the start goes on.
        consent.a.b.edit().putInt("consent_status", 2).commit();
        consent.c.b.set((shown, dismissed) -> { });
        new c0_2(2, activity, consent).a();
        new ConsentStatusListener(activity).onFormDismissed(new ConsentError(3, "no form"));
        TestApp.idle();
        assertEquals(sessions + 4, sessions(activity));

        // Any other form error asks for the consent information again 5 s later.
        new ConsentStatusListener(activity).onFormDismissed(new ConsentError(2, "error"));
        new ConsentUpdateListener(activity).onConsentFormResult(new ConsentError(2, "error"));
        TestApp.idle();
        // Error code 2 does not continue the start, so the counter stays the same and the stored
        // status is unchanged.
        assertEquals(sessions + 4, sessions(activity));
        assertEquals(2, consent.a.b.getInt("consent_status", 0));
        TestApp.idleFor(5000);
        // After 5 s the consent information is requested again; the counter rises by two and the
        // stored status reads 1.
        assertEquals(sessions + 6, sessions(activity));
        assertEquals(1, consent.a.b.getInt("consent_status", 0));
    }

    @Test
    public void reviewFlowStartsOnlyWhenTheReviewInfoIsReady() {
        ActivityMain activity = TestApp.start();
        PendingIntent review = pending(activity, "review");
        y_2 listener = new y_2(3, activity, new ReviewManager(new ReviewService(activity)));

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        failed.setException(new ReviewException());
        // A failed review-info task starts no flow.
        listener.onComplete(failed.task);
        assertNull(lastFlow(activity));

        TaskCompletionSource<Object> ready = new TaskCompletionSource<>();
        ready.setResult(review);
        // A completed task starts the flow with the intent sender of the PendingIntent it holds.
        listener.onComplete(ready.task);
        assertEquals(review.getIntentSender(), lastFlow(activity));
    }

    private static int sessions(ActivityMain activity) {
        // Read from the activity's own preferences under the same key the test preset through the
        // default preferences.
        return activity.preferences.getInt("user_sessions", 0);
    }

    private static long reviewRequests() {
        // Counts the review requests logged under the "ReviewService" tag, since no review screen
        // is shown.
        return ShadowLog.getLogsForTag("ReviewService").stream()
                .filter(log -> log.msg.startsWith("requestInAppReview")).count();
    }

    /** The update check as the consent answer starts it. */
    private static void check(ActivityMain activity) {
        activity.checkForUpdate();
        // Runs what the check posted to the main looper, so its flow or review request has
        // happened before the asserts.
        TestApp.idle();
    }

    private static PendingIntent pending(ActivityMain activity, String action) {
        // The action's hash code serves as the request code, so each action gets its own
        // PendingIntent.
        return PendingIntent.getActivity(activity, action.hashCode(), new Intent(action),
                PendingIntent.FLAG_IMMUTABLE);
    }

    private static IntentSender lastFlow(ActivityMain activity) {
        // Null until the activity has started any intent sender.
        return shadowOf(activity).getLastIntentSenderRequest() == null ? null
                : shadowOf(activity).getLastIntentSenderRequest().intentSender;
    }

    /** The activity leaves the screen and comes back, as after another app was in front. */
    private static void pauseAndResume(ActivityMain activity) {
        // Pausing and resuming runs the resume-time update and ad handling again.
        TestApp.controller.pause().resume();
        TestApp.idle();
    }

    private static TextView find(ActivityMain activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // Only shown views match, so a prompt that is hidden counts as absent.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Counts an ad's loads: with no ad network each one ends in "no fill". */
    private static final class Loads implements MaxAdViewAdListener {
        /**
         * Counts failed loads, the only outcome expected when no ad is served.
         */
        int count;

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            count++;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }
    }
}
