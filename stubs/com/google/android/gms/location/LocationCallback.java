// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.location;

public class LocationCallback {
  /** Receives a location result; does nothing unless overridden. */
  public void a(LocationResult locationResult) {}
}
