// Stand-in for the consent SDK's form loader under its readable name, with its load listeners.
package consent;

import com.google.android.gms.internal.consent_sdk.zzay;

public final class ConsentPlatform extends x1.f_2 {
    public interface FormLoadSuccessListener extends x1.f_2.b_2 {
        void onFormLoaded(zzay form);

        @Override
        default void c(zzay form) {
            onFormLoaded(form);
        }
    }

    public interface FormLoadFailureListener extends x1.f_2.a_2 {
        void onConsentFormResult(ConsentError error);

        @Override
        default void a(x1.e_2 error) {
            onConsentFormResult((ConsentError) error);
        }
    }
}
