// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class BaseImplementation {
  public interface ResultHolder<R> {
    void a(Status status);

    void b(R result);
  }

  /** An operation run against a connected client; nothing connects without Play services. */
  public abstract static class ApiMethodImpl {
    public ApiMethodImpl(Api api, GoogleApiClient googleApiClient) {}

    public abstract void b(Object result);

    public abstract Result c(Status status);

    public final void e(Result result) {}

    public abstract void i(Api.Client client) throws RemoteException;
  }
}
