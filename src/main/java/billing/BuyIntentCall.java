/*
 * Wraps the billing service's M call as a Callable, passing the API version, the app's package
 * name, the type, a continuation token and an extras Bundle. The PurchaseFlowParams argument is
 * not stored.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class  BuyIntentCall implements Callable {
    public final int apiVersion;
    public final String type;
    public final String continuationToken;
    public final Bundle extras;
    public final BillingClient client;

    public BuyIntentCall(BillingClient client, int apiVersion, String type, String continuationToken, PurchaseFlowParams flowParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.type = type;
        this.continuationToken = continuationToken;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        return client.service.M(apiVersion, client.context.getPackageName(), type, continuationToken, extras);
    }
}
