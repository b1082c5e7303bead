// Stand-in for Google Play services (this code's names; no served build has them): a name only.
package com.google.android.gms.common.api;

public interface Result {}
