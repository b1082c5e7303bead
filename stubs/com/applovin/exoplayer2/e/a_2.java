// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only.
package com.applovin.exoplayer2.e;

public final class a_2 {
  public interface d {
    long timeUsToTargetTime(long timeUs);
  }
}
