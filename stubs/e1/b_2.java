// Stand-in for an obfuscated class of a bundled side-sheet library (this code's names; no served
// build has them): called members only.
package e1;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Moves a side sheet to a state; the stand-in sheet has no view to move. */
public final class b_2 implements Runnable {
  public final int state;
  public final SideSheetBehavior behavior;

  public b_2(int state, int unused, SideSheetBehavior behavior) {
    this.state = state;
    this.behavior = behavior;
  }

  @Override
  public void run() {
    behavior.c(state);
  }
}
