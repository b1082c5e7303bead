// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.signin.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class zak {
  public ConnectionResult d;
  public zav e;
}
