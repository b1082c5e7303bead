// Stand-in for material's side sheet behavior: material 1.4.0, the version whose resources this
// build can link, has no side sheet. Only the members this project's files call.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public final class SideSheetBehavior {
  /** The sheet view, once laid out. */
  public WeakReference<View> q;

  /** Sets the state; there is no sheet here to follow it. */
  public void c(int state) {}
}
