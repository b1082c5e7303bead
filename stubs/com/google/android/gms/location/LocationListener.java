// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
  void onLocationChanged(Location location);
}
