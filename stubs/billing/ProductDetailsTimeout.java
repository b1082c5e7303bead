// Stand-in for the Play Billing library's product details timeout: tells the listener the query
// timed out.
package billing;

import app.activity.PurchaseQueryListener;

import java.util.ArrayList;

public final class ProductDetailsTimeout implements Runnable {
    public final PurchaseQueryListener listener;

    public ProductDetailsTimeout(PurchaseQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPurchasesResponse(BillingResponses.SERVICE_TIMEOUT, new ArrayList<>());
    }
}
