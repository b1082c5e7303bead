// Stand-in for Google Mobile Ads internals (this code's names; no served build has them): called
// members only.
package com.google.android.gms.ads.internal.client;

public final class zzay {
  public static zzay zzc() {
    return new zzay();
  }

  /** The value of a flag: every flag is off here. */
  public Object a(Object flag) {
    return Boolean.FALSE;
  }
}
