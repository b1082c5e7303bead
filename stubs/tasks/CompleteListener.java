// Stand-in for the Play Core task completion listener.
package tasks;

public interface CompleteListener {
    void onComplete(ListenableTask task);
}
