// Stand-in for Google Play services location (this code's names; no served build has them): called
// members only.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzau {
  /** A task source for the operation's outcome. */
  public static <T> TaskCompletionSource<T> a(BaseImplementation.ApiMethodImpl operation) {
    return new TaskCompletionSource<>();
  }
}
