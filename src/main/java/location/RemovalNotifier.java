package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

/**
 * Notifier that calls {@code zzb()} on the callbacks of a {@link ListenerRemovalCallback}.
 */
public final class RemovalNotifier implements ListenerHolder.Notifier<LocationListener> {
  public final ListenerRemovalCallback removalCallback;

  public RemovalNotifier(ListenerRemovalCallback removalCallback) {
    this.removalCallback = removalCallback;
  }

  @Override
  public final void a(LocationListener listener) {
    // The listener argument is ignored. callbacks is always a ListenerHolderReference, and its zzb
    // does nothing.
    removalCallback.callbacks.zzb();
  }

  @Override
  public final void b() {
    // Do nothing.
  }
}
