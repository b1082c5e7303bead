package location;

import com.google.android.gms.internal.location.zzcs;
import com.google.android.gms.location.zzq;

/**
 * Callback transport whose {@link #zzf()} notifies the held listener through a
 * {@link CallbackNotifier}.
 */
public final class LocationAvailabilityCallback extends zzq {
  public final zzcs callbacks;

  public LocationAvailabilityCallback(zzcs callbacks) {
    super();
    this.callbacks = callbacks;
  }

  @Override
  public final void zzf() {
    // Every call builds a fresh CallbackNotifier wrapping this transport.
    callbacks.zza().a(new CallbackNotifier(this));
  }
}
