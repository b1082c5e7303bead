// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only. There is no location service here, so every request is dropped and getService has
// none to give.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class zzda {
  /** Listener transports by listener key. */
  public final Map<Object, Object> e = new HashMap<>();

  public zzda(Context context, Looper looper, ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {}

  public IInterface getService() throws RemoteException {
    throw new DeadObjectException();
  }

  public boolean g(Object feature) {
    return false;
  }

  public void d(TaskCompletionSource<Void> taskSource, boolean mockMode) {}

  public void e(ListenerHolder.ListenerKey key, boolean initiallyActive,
      TaskCompletionSource<Void> taskSource) throws RemoteException {}

  public void f(PendingIntent intent, TaskCompletionSource<Void> taskSource) {}

  public void i(zzcs callbacks, LocationRequest request, TaskCompletionSource<Void> taskSource) {}

  public void j(zzcs callbacks, LocationRequest request, TaskCompletionSource<Void> taskSource) {}

  public void k(PendingIntent intent, LocationRequest request,
      TaskCompletionSource<Void> taskSource) {}

  public void l(Location location, TaskCompletionSource<Void> taskSource) {}
}
