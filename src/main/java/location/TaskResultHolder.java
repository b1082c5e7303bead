/*
 * Forwards the outcome of an API call to a TaskCompletionSource: a failure status fails the task,
 * and a result that is a Status settles it through TaskUtil.
 */
package location;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A simple ResultHolder which sets its values on a {@link TaskCompletionSource}.
 */
public final class TaskResultHolder<ResultT> implements BaseImplementation.ResultHolder<ResultT> {
  public final TaskCompletionSource<ResultT> taskSource;

  public TaskResultHolder(TaskCompletionSource<ResultT> taskSource) {
    // A null task source is rejected here, at construction, rather than when a result arrives.
    Preconditions.checkNotNull(taskSource);
    this.taskSource = taskSource;
  }

  @Override
  public final void a(@Nullable Status status) {
    // A null status is ignored and leaves the task pending. Any non-null status fails the task
    // with an ApiException wrapping it, even a success status.
    if (status == null) {
      return;
    }
    taskSource.setException(new ApiException(status));
  }

  @Override
  public final void b(ResultT result) {
    // The result is cast to Status, so any other type throws ClassCastException. TaskUtil.a then
    // settles the task from that status with a null value.
    TaskUtil.a((Status) result, null, taskSource);
  }
}
