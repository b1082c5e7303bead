/*
 * Handles a consent form load failure and the update info that follows. For update info with
 * availability 2, it prefers flow type 1 when the update is at least 7 days stale and a type 1
 * intent exists. Otherwise it uses flow type 0, registering an install listener first. If neither
 * is possible, it falls back to the activity's review request.
 */
package app.activity;

import android.content.IntentSender;

import com.calranex.morsecode.ActivityMain;

import consent.ConsentError;
import consent.ConsentPlatform;
import tasks.SuccessCallback;
import update.UpdateInfo;
import update.UpdateOptions;

public final class ConsentUpdateListener implements SuccessCallback, ConsentPlatform.FormLoadFailureListener {
    public final ActivityMain activity;

    public ConsentUpdateListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormResult(ConsentError formError) {
        // Error code 3 goes straight on to the update check. Any other error retries after 5 s.
        if (formError.errorCode == 3) {
            activity.checkForUpdate();
        } else {
            activity.retryHandler.postDelayed(new androidx.activity.a_2(activity, 6), 5000L);
        }
    }

    @Override
    public final void onSuccess(Object updater) {
        UpdateInfo update = (UpdateInfo) updater;

        if (update.availability == 2) {
            try {
                // Example: stalenessDays 10 with a type 1 intent takes the first branch.
                // stalenessDays 3, or no type 1 intent, moves on to check type 0.
                if (update.stalenessDays >= 7 && update.pendingIntentFor(UpdateOptions.forType(1)) != null) {
                    activity.updateManager.startUpdateFlow(update, 1, activity);
                } else if (update.pendingIntentFor(UpdateOptions.forType(0)) != null) {
                    UpdateInstallListener listener = new UpdateInstallListener(activity);

                    // The listener is registered before the flow starts, so install state changes
                    // from this flow reach UpdateInstallListener.
                    activity.updateManager.registerListener(listener);

                    activity.updateManager.startUpdateFlow(update, 0, activity);
                } else {
                    activity.requestReviewIfDue();
                }
            } catch (IntentSender.SendIntentException e) {
                activity.requestReviewIfDue();
            }
        } else {
            activity.requestReviewIfDue();
        }
    }
}
