/*
 * Requests location updates that are delivered through a PendingIntent rather than a listener.
 * When it runs on the connected zzda client, it passes the stored intent, the LocationRequest and
 * a task source for this operation to the client's k method.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * <p>Passes a {@link PendingIntent} and the request to
 * {@link com.google.android.gms.internal.location.zzda}'s {@code k}.</p>
 */
public final class PendingIntentUpdatesOperation extends LocationOperation {
  public final PendingIntent intent;
  public final LocationRequest request;

  public PendingIntentUpdatesOperation(
      GoogleApiClient googleAPIClient,
      PendingIntent intent,
      LocationRequest request) {
    super(googleAPIClient);
    this.intent = intent;
    this.request = request;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The task source is obtained from zzau.a for this operation and is given only to k, which is
    // the only route shown for completing it.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).k(intent, request, taskSource);
  }
}
