// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskUtil {
  /** Completes the task from the status; this stand-in's tasks record nothing. */
  public static <T> void a(Status status, T result, TaskCompletionSource<T> taskSource) {}
}
