package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for a buy intent bundle for this app's package.
 */
public final class  BuyIntentCall implements Callable {
    public final int apiVersion;
    public final String type;
    public final String continuationToken;
    public final Bundle extras;
    public final BillingClient client;

    public BuyIntentCall(BillingClient billingClient, int i, String str, String str2, PurchaseFlowParams flowParams, Bundle bundle) {
        this.client = billingClient;
        this.apiVersion = i;
        this.type = str;
        this.continuationToken = str2;
        this.extras = bundle;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClient billingClient = this.client;
        int i = this.apiVersion;
        String str = this.type;
        String str2 = this.continuationToken;
        Bundle bundle = this.extras;
        // A RemoteException from the binder call leaves call() and reaches whoever runs this
        // Callable.
        return billingClient.service.M(i, billingClient.context.getPackageName(), str, str2, bundle);
    }
}
