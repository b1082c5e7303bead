// Stand-in for the Play Core failure listener entry: a failed task's exception goes to the
// callback on the entry's executor.
package tasks;

import java.util.concurrent.Executor;

public final class FailureListenerEntry implements ListenerEntry {
    private final Executor executor;
    private final FailureCallback listener;

    public FailureListenerEntry(Executor executor, FailureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final ListenableTask task) {
        final Exception exception;
        synchronized (task.lock) {
            exception = task.exception;
        }
        if (exception != null) {
            executor.execute(() -> listener.onFailure(exception));
        }
    }
}
