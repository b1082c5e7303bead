// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.location;

public final class zzdm {
  /** Checks that index is a position in a list of the given size (0 to size). */
  public static void b(int index, int size) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }
  }
}
