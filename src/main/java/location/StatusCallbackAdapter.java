/*
 * Adapts the status callback interface to a Void task, so each Status received settles the task
 * through TaskUtil.
 */
package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackAdapter extends IStatusCallback.Stub {
  public final TaskCompletionSource<Void> taskSource;

  public StatusCallbackAdapter(TaskCompletionSource<Void> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void G0(Status status) {
    // The task's value is always null; only the Status decides how TaskUtil settles the task.
    TaskUtil.a(status, null, taskSource);
  }
}
