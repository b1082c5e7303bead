// Stand-in for Google Play services location (this code's names; no served build has them): an
// immutable list; the members are AbstractList's.
package com.google.android.gms.internal.location;

import java.util.AbstractList;

public abstract class zzds extends AbstractList {}
