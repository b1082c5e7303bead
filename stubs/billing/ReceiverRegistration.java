// Stand-in for the Play Billing library's purchases-updated receiver: hands the broadcast's
// response code to the listener, with no purchase list.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

public final class ReceiverRegistration extends BroadcastReceiver {
    public final ReceiverRegistrar registrar;
    public final PurchasesUpdatedListener listener;
    public boolean registered;

    public ReceiverRegistration(ReceiverRegistrar registrar, PurchasesUpdatedListener listener) {
        this.registrar = registrar;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = new BillingResult();
        result.responseCode = zzb.a(extras, "BillingClient");
        result.debugMessage = zzb.d(extras, "BillingClient");
        listener.onPurchasesUpdated(result, null);
    }
}
