// Stand-in for the Play in-app update info: availability, install status, staleness and the
// pending intent of each allowed flow type (1 immediate, 0 flexible).
package update;

import android.app.PendingIntent;

public final class UpdateInfo {
    public final int availability;
    public final int installStatus;
    public final int stalenessDays;
    private final PendingIntent immediateIntent;
    private final PendingIntent flexibleIntent;

    public UpdateInfo(int availability, int installStatus, int stalenessDays,
                      PendingIntent immediateIntent, PendingIntent flexibleIntent) {
        this.availability = availability;
        this.installStatus = installStatus;
        this.stalenessDays = stalenessDays;
        this.immediateIntent = immediateIntent;
        this.flexibleIntent = flexibleIntent;
    }

    /** The intent that starts a flow of the options' type, null when that type is not allowed. */
    public PendingIntent pendingIntentFor(UpdateOptions options) {
        return options.type == 1 ? immediateIntent : flexibleIntent;
    }
}
