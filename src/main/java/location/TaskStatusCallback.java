/*
 * The remote service calls G0 across the binder with the outcome of a request.
 */
package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Binder callback stub. Each status it receives goes to TaskUtil with this callback's result,
 * together with its task source.
 */
public final class TaskStatusCallback<ResultT> extends IStatusCallback.Stub {
  public final ResultT result;
  public final TaskCompletionSource<ResultT> taskSource;

  public TaskStatusCallback(ResultT result, TaskCompletionSource<ResultT> taskSource) {
    this.result = result;
    this.taskSource = taskSource;
  }

  @Override
  public final void G0(Status status) {
    // The result is fixed when the callback is made. TaskUtil.a sets it on the task when the
    // status is a success and otherwise fails the task with an exception.
    TaskUtil.a(status, result, taskSource);
  }
}
