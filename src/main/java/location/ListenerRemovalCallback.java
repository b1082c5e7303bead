package location;

import com.google.android.gms.internal.location.zzcs;
import com.google.android.gms.location.zzt;

/**
 * Listener transport whose {@link #zze()} notifies the held listener through a
 * {@link RemovalNotifier}.
 */
public final class ListenerRemovalCallback extends zzt {
  public final zzcs callbacks;

  /**
   * Accepts only ListenerHolderReference, so callbacks always has a no-op zzb and synchronized
   * holder access.
   */
  public ListenerRemovalCallback(ListenerHolderReference callbacks) {
    super();
    this.callbacks = callbacks;
  }

  @Override
  public final void zze() {
    callbacks.zza().a(new RemovalNotifier(this));
  }
}
