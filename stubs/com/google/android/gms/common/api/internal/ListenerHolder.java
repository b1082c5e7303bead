// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
  /** The listener, or null once cleared. */
  public L b;
  /** The listener's key, or null once cleared. */
  public ListenerKey<L> c;

  /** Hands the listener to the notifier, or tells it that the listener is gone. */
  public void a(Notifier<? super L> notifier) {
    if (b == null) {
      notifier.b();
    } else {
      notifier.a(b);
    }
  }

  public static final class ListenerKey<L> {}

  public interface Notifier<L> {
    void a(L listener);

    void b();
  }
}
