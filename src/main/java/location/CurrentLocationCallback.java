package location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

/**
 * Callback that completes its task with the last location of the first result it receives and
 * then removes itself from the client.
 */
public final class CurrentLocationCallback extends LocationCallback {

  public final zzda client;
  public final TaskCompletionSource<Location> taskSource;

  public CurrentLocationCallback(zzda client, TaskCompletionSource<Location> taskSource) {
    super();
    this.client = client;
    this.taskSource = taskSource;
  }

  @Override
  public final void a(LocationResult locationResult) {
    List<Location> locations = locationResult.c;
    // trySetResult completes the task only once, so later results change nothing. An empty list
    // gives null; otherwise the last entry is used, e.g. three locations give index 2.
    taskSource.trySetResult(locations.size() == 0 ? null : locations.get(locations.size() - 1));

    try {
      // The removal uses a new task source that nothing observes, so its outcome, like a
      // RemoteException, has no effect on the result already set.
      client.e(
              ListenerHolders.b(this, "GetCurrentLocation"),
              /* initiallyActive= */ false,
              new TaskCompletionSource<>());
    } catch (RemoteException ignored) {
      // A failure to remove the callback is ignored.
    }
  }
}
