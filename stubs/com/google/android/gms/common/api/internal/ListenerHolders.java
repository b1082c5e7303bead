// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

public final class ListenerHolders {
  public static <L> ListenerHolder.ListenerKey<L> b(L listener, String listenerType) {
    return new ListenerHolder.ListenerKey<>();
  }
}
