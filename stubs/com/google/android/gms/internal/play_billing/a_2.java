// Stand-in for the Play Billing library's empty-list holder.
package com.google.android.gms.internal.play_billing;

public final class a_2 {
    /** The empty list handed to listeners when there is no result. */
    public static final zzu g = zzu.d;
}
