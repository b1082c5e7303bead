/*
 * Handles two results. Once a consent form has loaded, it is shown over the activity with a
 * ConsentStatusListener to receive the dismissal. When update info arrives, it shows the
 * downloaded-update snackbar and/or starts update flow type 1 when availability is 3.
 */
package app.activity;

import android.content.IntentSender;

import com.google.android.gms.internal.consent_sdk.zzay;
import com.calranex.morsecode.ActivityMain;

import consent.ConsentPlatform;
import tasks.SuccessCallback;
import update.UpdateInfo;

public final class AppUpdateListener implements SuccessCallback, ConsentPlatform.FormLoadSuccessListener {
    public final ActivityMain activity;

    public AppUpdateListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onFormLoaded(zzay consentForm) {
        // On a finishing activity the form is not shown and no ConsentStatusListener is created,
        // so the consent chain stops here.
        if (!activity.isFinishing()) {
            consentForm.a(activity, new ConsentStatusListener(activity));
        }
    }

    @Override
    public final void onSuccess(Object updater) {
        UpdateInfo update = (UpdateInfo) updater;

        // Install status 11: the update has been downloaded
        if (update.installStatus == 11) {
            activity.showUpdateSnackbar();
        }

        // This check is independent of the install-status check, so one result can trigger both
        // the snackbar and the flow. A send failure is only logged.
        if (update.availability == 3) {
            try {
                activity.updateManager.startUpdateFlow(update, 1, activity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
