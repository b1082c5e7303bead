// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
  public ApiException(Status status) {}
}
