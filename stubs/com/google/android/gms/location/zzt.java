// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.location;

public abstract class zzt {
  public abstract void zze();
}
