// Stand-in for the consent SDK's consent information: the status is stored under
// "consent_status" (a.b) and a loaded form is held in c.b. No consent server answers here: an
// update finds consent not required (status 1) and no form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentInfo;

public final class zzk implements ConsentInfo {
    public final Store a;
    public final FormHolder c = new FormHolder();

    zzk(Context context) {
        a = new Store(context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE));
    }

    public void a(Activity activity, x1.d parameters, x1.c_2.b_2 successListener,
                  x1.c_2.a_2 failureListener) {
        a.b.edit().putInt("consent_status", 1).apply();
        successListener.a();
    }

    public static final class Store {
        public final SharedPreferences b;

        Store(SharedPreferences preferences) {
            b = preferences;
        }
    }

    public static final class FormHolder {
        public final AtomicReference<zzay> b = new AtomicReference<>();
    }
}
