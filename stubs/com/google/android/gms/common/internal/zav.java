// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
  public IBinder d;
  public ConnectionResult e;
}
