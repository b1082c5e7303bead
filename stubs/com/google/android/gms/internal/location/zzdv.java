// Stand-in for Google Play services location (this code's names; no served build has them): an
// unmodifiable list iterator.
package com.google.android.gms.internal.location;

import java.util.ListIterator;

public abstract class zzdv implements ListIterator {
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(Object element) {
    throw new UnsupportedOperationException();
  }
}
