/*
 * Watches install state from the flexible update flow. Once the update is downloaded, it runs a
 * snackbar runnable through runOnUiThread, which runs it at once on the UI thread or posts it
 * there otherwise.
 */
package app.activity;

import com.google.android.play.core.install.InstallState;
import com.calranex.morsecode.ActivityMain;

import state.StateUpdateListener;

public final class UpdateInstallListener implements StateUpdateListener {
    public final ActivityMain activity;

    public UpdateInstallListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(Object inst) {
        // Install status 11: the update has been downloaded
        if (((InstallState) inst).c() == 11) {
            activity.runOnUiThread(new UpdateSnackbarRunnable(activity, 5));
        }
    }
}
