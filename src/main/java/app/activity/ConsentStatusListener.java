/*
 * Runs when the consent form is dismissed. On success it reads the stored consent status; for
 * status 3 it schedules a task 5 s later on a new Handler. On an error, code 3 goes on to the
 * update check, and any other code retries via the activity's retry handler after 5 s.
 */
package app.activity;

import android.os.Handler;

import com.applovin.exoplayer2.a.f0_2;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.calranex.morsecode.ActivityMain;

import consent.ConsentError;
import consent.FormDismissedListener;

public final class ConsentStatusListener implements FormDismissedListener {
    public final ActivityMain activity;

    public ConsentStatusListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onFormDismissed(ConsentError errorParam) {
        if (errorParam == null) {
            // The status is an int stored under the key consent_status; getInt returns 0 when no
            // value has been saved.
            int consentStatus = zzd.a(activity).b().a.b.getInt("consent_status", 0);

            if (consentStatus == 3) {
                try {
                    // new Handler() binds to the calling thread's looper, so this needs a looper
                    // thread; any exception from it is only logged.
                    new Handler().postDelayed(new f0_2(activity, 2), 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The update check runs whatever the stored status is.
            activity.checkForUpdate();
        } else {
            if (errorParam.errorCode == 3) {
                activity.checkForUpdate();
            } else {
                activity.retryHandler.postDelayed(new androidx.activity.d(activity, 3), 5000L);
            }
        }
    }
}
