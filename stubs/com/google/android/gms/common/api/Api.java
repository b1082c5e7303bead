// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Api {
  public interface Client {
    void disconnect();
  }

  public interface ApiOptions {
    final class NoOptions {}
  }

  public abstract static class AbstractClientBuilder<T, O> {
    public abstract T b(Context context, Looper looper, ClientSettings clientSettings, O options,
        ConnectionCallbacks connectionCallbacks,
        OnConnectionFailedListener onConnectionFailedListener);
  }
}
