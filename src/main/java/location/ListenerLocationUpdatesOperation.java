/*
 * Starts location updates for a LocationListener. When it runs on the connected zzda client, the
 * operation wraps the stored holder in a new ListenerHolderReference. It then hands that
 * reference, the LocationRequest and this operation's task source to the client's i method.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * <p>Passes a {@link ListenerHolderReference} for the holder and the request to
 * {@link com.google.android.gms.internal.location.zzda}'s {@code i}.</p>
 */
public final class ListenerLocationUpdatesOperation extends LocationOperation {
  public final ListenerHolder<LocationListener> holder;
  public final LocationRequest request;

  public ListenerLocationUpdatesOperation(
      GoogleApiClient googleAPIClient,
      ListenerHolder<LocationListener> holder,
      LocationRequest request) {
    super(googleAPIClient);
    this.holder = holder;
    this.request = request;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // A fresh reference is made on each run, so each registration gets its own slot that can later
    // be swapped through a.
    ListenerHolderReference callbacks = new ListenerHolderReference(holder);

    // The task source from zzau.a for this operation goes only to i, which is the sole route shown
    // for completing it.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).i(callbacks, request, taskSource);
  }
}
