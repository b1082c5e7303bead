// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

import java.util.Set;

public final class zact {
  public static Object j;
  public Set f;
  public Api.Client h;
  public zacs i;
}
