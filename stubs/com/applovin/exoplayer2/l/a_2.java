// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only.
package com.applovin.exoplayer2.l;

public final class a_2 {
  public static <T> T b(T reference) {
    return reference;
  }
}
