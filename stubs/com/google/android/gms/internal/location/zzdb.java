// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.location;

public final class zzdb {
  public zzdb(int type, Object a, Object b, Object c, Object d, Object e) {}
}
