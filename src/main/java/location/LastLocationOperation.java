/*
 * Asks for the last known location. When the operation runs against the connected zzda client, it
 * calls g0 on the client's zzo service with a TaskResultCallback that completes the task linked to
 * this operation.
 */
package location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation which calls the service's {@code g0} with a callback that completes this
 * operation's task.
 */
public final class LastLocationOperation extends LocationOperation {
  public LastLocationOperation(GoogleApiClient googleAPIClient) {
    super(googleAPIClient);
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The task source comes from zzau.a for this operation and is handed only to the callback; its
    // first argument here is null, unlike the true given in RemoveListenerOperation.
    TaskCompletionSource<Location> taskSource = zzau.a(this);
    ((zzo) ((zzda) client).getService())
        .g0(new TaskResultCallback(null, taskSource));
  }
}
