// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.internal;

public final class Preconditions {
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }
}
