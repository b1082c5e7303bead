// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common;

public final class ConnectionResult {
  /** Whether the connection succeeded: never, without Play services. */
  public boolean r() {
    return false;
  }
}
