/*
 * ListenerHolder calls a with its held LocationCallback. That argument is ignored, and zzb is
 * called on the stored availability callback's callbacks instead. b has nothing to do.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

/**
 * Notifier that calls {@code zzb()} on the callbacks of a {@link LocationAvailabilityCallback}.
 */
public final class CallbackNotifier implements ListenerHolder.Notifier<LocationCallback> {
  public final LocationAvailabilityCallback availabilityCallback;

  public CallbackNotifier(LocationAvailabilityCallback availabilityCallback) {
    this.availabilityCallback = availabilityCallback;
  }

  @Override
  public final void a(LocationCallback callback) {
    availabilityCallback.callbacks.zzb();
  }

  @Override
  public final void b() {
    // Do nothing.
  }
}
