// Stand-in for the consent SDK's consent form: a() shows it and reports its dismissal. Only a
// loaded form exists, and without a consent server none is ever loaded.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public interface zzay {
    void a(Activity activity, x1.b_2 dismissedListener);
}
