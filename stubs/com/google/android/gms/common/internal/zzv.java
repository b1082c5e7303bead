// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.internal;

import android.os.IBinder;

/** An account accessor in another process, reached through its binder. */
public final class zzv implements IAccountAccessor {
  public zzv(IBinder remote) {}
}
