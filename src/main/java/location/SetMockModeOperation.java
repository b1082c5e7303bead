/*
 * Switches mock mode on or off by calling the connected zzda client's d method with the stored
 * flag and a task source for this operation.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.zzau;
import com.google.android.gms.internal.location.zzda;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockModeOperation extends LocationOperation {
  public final boolean enabled;

  public SetMockModeOperation(GoogleApiClient googleAPIClient, boolean enabled) {
    super(googleAPIClient);
    this.enabled = enabled;
  }

  @Override
  public final void i(Api.Client client) throws RemoteException {
    // In this call to d the task source comes first and the flag second, the reverse of the order
    // l uses for its arguments.
    TaskCompletionSource<Void> taskSource = zzau.a(this);
    ((zzda) client).d(taskSource, enabled);
  }
}
