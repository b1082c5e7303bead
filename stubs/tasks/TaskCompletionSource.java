// Stand-in for the Play Core task completion source: completes its task once, then flushes the
// task's listeners.
package tasks;

public final class TaskCompletionSource<T> {
    public final ListenableTask<T> task = new ListenableTask<>();

    public void setResult(T result) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }
}
