// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only, handed on to java.util.
package com.applovin.exoplayer2.common.base;

import java.util.Arrays;

public final class Objects {
  public static boolean equal(Object a, Object b) {
    return java.util.Objects.equals(a, b);
  }

  public static int hashCode(Object... objects) {
    return Arrays.hashCode(objects);
  }
}
