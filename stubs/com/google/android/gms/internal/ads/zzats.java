// Stand-in for Google Mobile Ads internals (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.ads;

public final class zzats {
  public zzats b;

  public void u(zzasw event) {}
}
