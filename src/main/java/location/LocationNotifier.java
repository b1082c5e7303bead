/*
 * Delivers one fixed Location to a LocationListener when a ListenerHolder runs this notifier.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

public final class LocationNotifier implements ListenerHolder.Notifier<LocationListener> {
  public final Location location;

  public LocationNotifier(Location location) {
    this.location = location;
  }

  @Override
  public final void a(LocationListener listener) {
    listener.onLocationChanged(location);
  }

  /**
   * Nothing needs undoing for b, so it does nothing.
   */
  @Override
  public final void b() {
    // Do nothing
  }
}
