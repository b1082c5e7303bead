/*
 * Only holds values: both are fixed at construction, and nothing in this class completes the task
 * itself.
 */
package location;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback handed to the location service with the result that completes its task source.
 */
public final class TaskResultCallback<ResultT> {
  public final ResultT result;
  public final TaskCompletionSource<ResultT> taskSource;

  public TaskResultCallback(ResultT result, TaskCompletionSource<ResultT> taskSource) {
    this.result = result;
    this.taskSource = taskSource;
  }
}
