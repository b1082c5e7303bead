// Stand-in for the Play Core complete listener entry: every completed task goes to the listener
// on the entry's executor, through the app's billing.ResultDispatcher (its default kind).
package tasks;

import java.util.concurrent.Executor;

import billing.ResultDispatcher;

public final class CompleteListenerEntry implements ListenerEntry {
    public final Object lock = new Object();
    public CompleteListener listener;
    private final Executor executor;

    public CompleteListenerEntry(Executor executor, CompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(ListenableTask task) {
        executor.execute(new ResultDispatcher(3, task, this));
    }
}
