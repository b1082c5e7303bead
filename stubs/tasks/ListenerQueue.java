// Stand-in for the Play Core task's listener queue: entries wait here until the task completes.
package tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<ListenerEntry> queue = new ArrayDeque<>();

    public void add(ListenerEntry entry) {
        synchronized (queue) {
            queue.add(entry);
        }
    }

    /** Each queued entry gets the completed task once, then leaves the queue. */
    public void flush(ListenableTask task) {
        while (true) {
            ListenerEntry entry;
            synchronized (queue) {
                entry = queue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.onComplete(task);
        }
    }
}
