// Stand-in for the consent SDK's form loader (consent.ConsentPlatform extends it). Without a
// consent server no form is available, so every load fails with error code 3.
package x1;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzay;

import consent.ConsentError;

public class f_2 {
    public static void a(Context context, b_2 successListener, a_2 failureListener) {
        failureListener.a(new ConsentError(3, "No available form can be built."));
    }

    public interface a_2 {
        void a(e_2 error);
    }

    public interface b_2 {
        void c(zzay form);
    }
}
