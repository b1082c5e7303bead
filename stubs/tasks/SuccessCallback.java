// Stand-in for the Play Core task success listener.
package tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
