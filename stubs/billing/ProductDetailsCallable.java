// Stand-in for the Play Billing library's product details query: asks the store's service for the
// listed products and hands the details to the app's listener.
package billing;

import android.os.Bundle;

import app.activity.PurchaseQueryListener;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Queries all listed IDs in one call under the last product's type, then reports once to the
 * listener: parsed details with the service's code, or ERROR and an empty list on any exception.
 */
public final class ProductDetailsCallable implements Callable {
    public final BillingClient client;
    public final QueryProductDetailsParams params;
    public final PurchaseQueryListener listener;

    public ProductDetailsCallable(BillingClient client, QueryProductDetailsParams params, PurchaseQueryListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        ArrayList<String> productIds = new ArrayList<>();
        String productType = "inapp";
        for (QueryProductDetailsParams.Product product : params.productList) {
            productIds.add(product.productId);
            productType = product.productType;
        }
        Bundle products = new Bundle();
        products.putStringArrayList("ITEM_ID_LIST", productIds);
        ArrayList<ProductInfo> details = new ArrayList<>();
        BillingResult result = new BillingResult();
        try {
            Bundle response = client.service.getProductDetails(client.context.getPackageName(), productType, products);
            result.responseCode = zzb.a(response, "BillingClient");
            result.debugMessage = zzb.d(response, "BillingClient");
            ArrayList<String> detailsList = response == null ? null : response.getStringArrayList("DETAILS_LIST");
            if (detailsList != null) {
                for (String json : detailsList) {
                    details.add(new ProductInfo(json));
                }
            }
        } catch (Exception e) {
            zzb.g("BillingClient", "Error querying product details!", e);
            listener.onPurchasesResponse(BillingResponses.ERROR, new ArrayList<>());
            return null;
        }
        listener.onPurchasesResponse(result, details);
        return null;
    }
}
