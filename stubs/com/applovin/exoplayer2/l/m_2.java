// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only.
package com.applovin.exoplayer2.l;

/** A set of event flags; this stand-in's is empty. */
public final class m_2 {
  public int a() {
    return 0;
  }

  public int b(int index) {
    throw new IndexOutOfBoundsException();
  }
}
