// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.location;

public abstract class zzq {
  public abstract void zzf();
}
