// Stand-in for Google Mobile Ads internals (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class zzajp {
  public final BlockingQueue<zzakd> d = new LinkedBlockingQueue<>();
}
