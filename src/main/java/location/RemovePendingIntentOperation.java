/*
 * Stops updates that are delivered to a PendingIntent. When it runs on the connected zzda client,
 * it passes the stored intent and a task source for this operation to the client's f method.
 */
package location;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * <p>Operation which passes a {@link PendingIntent} to
 * {@link com.google.android.gms.internal.location.zzda}'s {@code f}.</p>
 */
public final class RemovePendingIntentOperation extends LocationOperation {
  public final PendingIntent intent;

  public RemovePendingIntentOperation(GoogleApiClient googleAPIClient, PendingIntent intent) {
    super(googleAPIClient);
    this.intent = intent;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The task source from zzau.a is given only to f, so the operation finishes when f settles it.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).f(intent, taskSource);
  }
}
