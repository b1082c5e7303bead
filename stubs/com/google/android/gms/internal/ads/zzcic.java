// Stand-in for Google Mobile Ads internals (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class zzcic {
  public static HashMap v;
  public zzcic f;
  public zzcid s;
  public Integer u;

  /** Sends an event with its parameters; there is no player here to receive it. */
  public void g(String event, Map<String, String> parameters) {}
}
