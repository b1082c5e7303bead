// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

import android.os.Binder;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback {
  void G0(Status status);

  abstract class Stub extends Binder implements IStatusCallback {}
}
