/*
 * Removes a LocationListener's registration and reports through a Boolean task whether one was
 * found. Under the lock of the client's e map, it takes out the entry for the listener's key and
 * nulls the b and c fields of the held ListenerHolder. It then tells the service to drop the
 * removal callback, using X1 when g(zzm.e) is true and v0 otherwise.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation to remove an existing location request with a given listener.
 */
public final class RemoveListenerOperation extends LocationOperation {
  public final LocationListener listener;

  /**
   * <p>Constructs an operation to remove an existing location request with an associated listener
   * instance from the {@link com.google.android.gms.internal.location.zzda}.</p>
   */
  public RemoveListenerOperation(GoogleApiClient googleAPIClient, LocationListener listener) {
    super(googleAPIClient);
    this.listener = listener;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The key combines the listener with the tag LocationListener, so only an entry stored under
    // that same listener and tag is found.
    ListenerHolder.ListenerKey<LocationListener> listenerKey =
        ListenerHolders.b(listener, "LocationListener");
    TaskCompletionSource<Boolean> taskSource = zzau.a(this);

    zzda locationClient = (zzda) client;
    // Holding this lock makes the lookup, the removal and the service call one step for any code
    // that also locks locationClient.e. A second removal of the same listener therefore finds
    // nothing and reports false.
    synchronized (locationClient.e) {
      ListenerRemovalCallback removalCallback =
          (ListenerRemovalCallback) locationClient.e.remove(listenerKey);

      // listener has already been removed or was never registered, report false
      if (removalCallback == null) {
        taskSource.setResult(Boolean.FALSE);
        return;
      }

      // The holder is cleared before the service is contacted, so its b and c are already null
      // even if the call below throws RemoteException.
      ListenerHolder<LocationListener> holder = removalCallback.callbacks.zza();
      holder.b = null;
      holder.c = null;

      // With g(zzm.e) true, a zzdb whose first argument is 1 goes to X1 and a TaskStatusCallback
      // settles the task. Otherwise a zzdf whose first argument is 2 carries a TaskResultCallback
      // to v0. Both callbacks get true as their first argument.
      if (locationClient.g(zzm.e)) {
        zzo locationServiceApi = (zzo)  locationClient.getService();
        zzdb request = new zzdb(1, null, removalCallback, null, null, null);
        locationServiceApi.X1(request, new TaskStatusCallback(true, taskSource));
      } else {
        zzo locationServiceApi = (zzo)  locationClient.getService();
        zzdf request = new zzdf(2, null, removalCallback, null, null,
            new TaskResultCallback(true, taskSource), null);
        locationServiceApi.v0(request);
      }
    }
  }
}
