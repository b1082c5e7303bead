// Stand-in for the Play in-app update manager. Without the Play Store there is no update: the
// update check fails. Only a test's own call to setUpdateInfo hands it an update to report.
package appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;

import java.util.ArrayList;
import java.util.List;

import state.StateUpdateListener;
import tasks.ListenableTask;
import tasks.TaskCompletionSource;
import update.UpdateInfo;
import update.UpdateOptions;

public final class UpdateManager {
    private final List<StateUpdateListener> listeners = new ArrayList<>();
    private UpdateInfo updateInfo;

    /** For tests only: the update that the store would report. */
    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public ListenableTask getUpdateInfo() {
        TaskCompletionSource<UpdateInfo> source = new TaskCompletionSource<>();
        if (updateInfo == null) {
            source.setException(new Exception("The Play Store app is not installed"));
        } else {
            source.setResult(updateInfo);
        }
        return source.task;
    }

    public void registerListener(StateUpdateListener listener) {
        listeners.add(listener);
    }

    /** Starts the update's flow of the given type; its install state then goes to the listeners. */
    public boolean startUpdateFlow(UpdateInfo info, int type, Activity activity)
            throws IntentSender.SendIntentException {
        PendingIntent intent = info.pendingIntentFor(UpdateOptions.forType(type));
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), 0, null, 0, 0, 0);
        // Listeners get one state at once, the info's own install status, where the Play library
        // reports states as the download progresses.
        for (StateUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(info.installStatus));
        }
        return true;
    }

    /** Installs a downloaded update (install status 11); fails when there is none. */
    public ListenableTask completeUpdate() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (updateInfo == null || updateInfo.installStatus != 11) {
            source.setException(new Exception("No downloaded update to install"));
        } else {
            // The Play library would install the update and restart the app; this only forgets the
            // update.
            updateInfo = null;
            source.setResult(null);
        }
        return source.task;
    }
}
