// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only.
package com.applovin.exoplayer2.e;

public final class p {
  /** The target time for a time in microseconds; plain here: the same time. */
  public long a(long timeUs) {
    return timeUs;
  }
}
