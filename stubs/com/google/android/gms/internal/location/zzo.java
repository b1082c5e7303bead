// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;

/** The location service's binder interface. */
public interface zzo {
  void g0(Object callback) throws RemoteException;

  void v0(zzdf request) throws RemoteException;

  void X1(zzdb request, IStatusCallback callback) throws RemoteException;
}
