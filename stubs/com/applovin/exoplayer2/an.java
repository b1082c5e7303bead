// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): names only.
package com.applovin.exoplayer2;

public final class an {
  public static final class a_2 {}

  public static final class e_2 {}
}
