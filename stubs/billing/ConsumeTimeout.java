// Stand-in for the Play Billing library's consume timeout. The app's consume listener takes no
// action, so a timeout is only logged.
package billing;

import com.google.android.gms.internal.play_billing.zzb;

public final class ConsumeTimeout implements Runnable {
    public final String purchaseToken;

    public ConsumeTimeout(int kind, Object listener, ConsumeParams params) {
        this.purchaseToken = params.purchaseToken;
    }

    @Override
    public final void run() {
        zzb.f("BillingClient", "Consuming purchase timed out. Token: " + purchaseToken);
    }
}
