/*
 * Sends one Location to the connected zzda client's l method as a mock location, with a task
 * source for this operation that l completes.
 */
package location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockLocationOperation extends LocationOperation {
  public final Location location;

  public SetMockLocationOperation(GoogleApiClient googleAPIClient, Location location) {
    super(googleAPIClient);
    this.location = location;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // The location is passed as stored at construction, and the task source comes from zzau.a for
    // this operation.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).l(location, taskSource);
  }
}
