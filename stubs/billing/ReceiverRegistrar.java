// Stand-in for the Play Billing library's broadcast manager: holds the purchases receiver that
// ActivityMain.startBillingConnection registers.
package billing;

import android.content.Context;

public final class ReceiverRegistrar {
    public final Context context;
    public final ReceiverRegistration registration;

    public ReceiverRegistrar(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.registration = new ReceiverRegistration(this, listener);
    }
}
