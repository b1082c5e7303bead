// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
  public List<Location> c;
}
