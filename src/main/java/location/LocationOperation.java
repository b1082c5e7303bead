/*
 * Base class for the location operations here. Each subclass supplies i to talk to the client,
 * while this class binds the operation to zzbp.j and the given GoogleApiClient.
 */
package location;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzbp;

/**
 * Common superclass for location operations.
 */
public abstract class LocationOperation extends BaseImplementation.ApiMethodImpl {
  public LocationOperation(GoogleApiClient googleAPIClient) {
    super(zzbp.j, googleAPIClient);
  }

  @KeepForSdk
  @Override
  public final void b(Object result) {
    // The object is cast to Result before being passed to e, so anything else fails with
    // ClassCastException.
    e((Result)result);
  }

  @Override
  public final Result c(Status status) {
    // On failure the Status itself serves as the Result.
    return status;
  }
}
