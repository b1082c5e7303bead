// Stand-in for Google Play services location (this code's names; no served build has them): a name
// only.
package com.google.android.gms.location;

public final class LocationRequest {}
