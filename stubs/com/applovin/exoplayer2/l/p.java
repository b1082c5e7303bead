// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only.
package com.applovin.exoplayer2.l;

public final class p {
  /** An event sent to one listener. */
  public interface a_2 {
    void invoke(Object listener);
  }
}
