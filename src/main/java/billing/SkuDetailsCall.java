/*
 * Wraps the billing service's W2 call as a Callable, passing the app's package name with the
 * stored sku and token, and returns the reply unchanged; a RemoteException propagates to whoever
 * runs it.
 */
package billing;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class SkuDetailsCall implements Callable {
    public final String sku;
    public final String token;
    public final BillingClient client;

    public SkuDetailsCall(BillingClient billingClient, String str, String str2) {
        this.client = billingClient;
        this.sku = str;
        this.token = str2;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClient billingClient = this.client;
        String str = this.sku;
        String str2 = this.token;
        return billingClient.service.W2(billingClient.context.getPackageName(), str, str2);
    }
}
