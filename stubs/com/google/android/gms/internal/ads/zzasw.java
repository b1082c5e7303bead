// Stand-in for Google Mobile Ads internals (this code's names; no served build has them): a name
// only.
package com.google.android.gms.internal.ads;

public final class zzasw {}
