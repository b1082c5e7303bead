// Stand-in for the Play Billing library's purchases query: asks the store's service for the
// purchases of one product type and hands them to the app's purchases listener.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ProductQueryTask implements Callable {
    public final BillingClient client;
    public final String productType;
    public final PurchasesResponseListener listener;

    public ProductQueryTask(BillingClient client, String productType, PurchasesResponseListener listener) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        ArrayList<Purchase> purchases = new ArrayList<>();
        BillingResult result = new BillingResult();
        try {
            Bundle response = client.service.getPurchases(client.context.getPackageName(), productType);
            result.responseCode = zzb.a(response, "BillingClient");
            result.debugMessage = zzb.d(response, "BillingClient");
            // Only one page is read and no signature goes with each purchase, where the Play
            // library follows the continuation token and reads the signature list.
            ArrayList<String> purchaseList = response == null ? null : response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (purchaseList != null) {
                for (String json : purchaseList) {
                    purchases.add(new Purchase(json));
                }
            }
        } catch (Exception e) {
            zzb.g("BillingClient", "Error querying purchases!", e);
            listener.a(BillingResponses.ERROR, com.google.android.gms.internal.play_billing.a_2.g);
            return null;
        }
        listener.a(result, purchases);
        return null;
    }
}
