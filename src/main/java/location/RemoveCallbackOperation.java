/*
 * Stops updates for a LocationCallback. When it runs on the connected zzda client, it builds the
 * callback's listener key with the tag LocationCallback and passes that key to the client's e
 * method together with a task source for this operation.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation which passes the listener key of a given callback to
 * {@link com.google.android.gms.internal.location.zzda}'s {@code e}.
 */
public final class RemoveCallbackOperation extends LocationOperation {
  public final LocationCallback callback;

  public RemoveCallbackOperation(GoogleApiClient googleAPIClient, LocationCallback callback) {
    super(googleAPIClient);
    this.callback = callback;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The tag is part of the key, so only an entry registered under the same callback and tag
    // LocationCallback matches. CurrentLocationCallback calls e with false and a discarded task
    // source, but this call passes true and the operation's own task.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).e(ListenerHolders.b(callback, "LocationCallback"), true, taskSource);
  }
}
