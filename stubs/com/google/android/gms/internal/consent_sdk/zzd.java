// Stand-in for the consent SDK's entry point: the consent information of the app.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzd {
    private final Context context;

    private zzd(Context context) {
        this.context = context.getApplicationContext() == null ? context
                : context.getApplicationContext();
    }

    public static zzd a(Context context) {
        return new zzd(context);
    }

    public zzk b() {
        return new zzk(context);
    }
}
