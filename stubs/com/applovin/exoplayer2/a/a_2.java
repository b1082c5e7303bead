// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): called members only. Each hands one event to one listener; there is no player here, so
// none does anything.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;

public final class a_2 {
  public static void m(b_2.a_2 eventTime, b_2 listener) {}

  public static void n(b_2.a_2 eventTime, int value, b_2 listener) {}

  public static void w(b_2.a_2 eventTime, int value, b_2 listener) {}

  public static void X(b_2.a_2 eventTime, int value, b_2 listener) {}

  public static void G(b_2.a_2 eventTime, e_2 decoderCounters, b_2 listener) {}

  public static void s(b_2.a_2 eventTime, e_2 decoderCounters, b_2 listener) {}
}
