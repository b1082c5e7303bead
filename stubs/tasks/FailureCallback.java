// Stand-in for the Play Core task failure listener.
package tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
