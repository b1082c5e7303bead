// Stand-in for the Play Core task's listener entry: one registered listener with its executor.
package tasks;

public interface ListenerEntry {
    void onComplete(ListenableTask task);
}
