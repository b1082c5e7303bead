// Stand-in for the Play Core task (the code's Task and ListenableTask are this one type): a
// result or an exception set once, then handed to the queued listener entries.
package tasks;

public class ListenableTask<T> {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public T result;
    public Exception exception;

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** Hands the task to the queued entries once it is complete. */
    public final void flushListeners() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }
}
