// Stand-in for the Play Core success listener entry: a successful result goes to the callback on
// the entry's executor.
package tasks;

import java.util.concurrent.Executor;

public final class SuccessListenerEntry implements ListenerEntry {
    private final Executor executor;
    private final SuccessCallback listener;

    public SuccessListenerEntry(Executor executor, SuccessCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final ListenableTask task) {
        if (task.isSuccessful()) {
            executor.execute(() -> listener.onSuccess(task.result));
        }
    }
}
