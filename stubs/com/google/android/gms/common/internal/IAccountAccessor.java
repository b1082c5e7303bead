// Stand-in for Google Play services (this code's names; no served build has them): called members
// only.
package com.google.android.gms.common.internal;

public interface IAccountAccessor {
}
