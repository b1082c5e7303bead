// Stand-in for Google Play services tasks: the published library needs Play services basement,
// whose classes the stand-ins beside this one replace under this code's names. Only the members
// this project's files call; its task is observed by nothing here, so completing it records nothing.
package com.google.android.gms.tasks;

/**
 * Unlike Play services, nothing completes here, and trySetResult always gives false.
 */
public class TaskCompletionSource<T> {
  public void setResult(T result) {}

  public boolean trySetResult(T result) {
    return false;
  }

  public void setException(Exception exception) {}
}
