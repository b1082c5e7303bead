/*
 * Handles the answer to a product-details query. On success it stores the no_ads product on the
 * activity, then queries in-app purchases through the billing client. Any failure to start that
 * query is reported at once to a PurchasesResponseListener. A failed task ends in the activity's
 * review request instead.
 */
package app.activity;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzb;
import com.calranex.morsecode.ActivityMain;

import billing.BillingResponses;
import billing.BillingClient;
import billing.ProductInfo;
import billing.ProductQueryTask;
import billing.BillingResult;
import billing.AssetPackScanner;
import billing.PurchasesResponseListener;
import tasks.FailureCallback;

import java.util.ArrayList;

public final class PurchaseQueryListener implements FailureCallback {
    public final ActivityMain activity;

    public PurchaseQueryListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onPurchasesResponse(BillingResult queryResult, ArrayList productDetailsList) {
        // Any code other than 0 retries after 5 s on the retry handler.
        if (queryResult.responseCode == 0) {
            // Only a product with id no_ads is stored. If several match, the last one wins; if
            // none match, noAdsProduct keeps its previous value.
            for (ProductInfo p : (ArrayList<ProductInfo>) productDetailsList) {
                String productId = p.productId;
                if ("support_app".equals(productId) || !"no_ads".equals(productId)) {
                    continue;
                }
                activity.noAdsProduct = p;
            }
            BillingClient billingClient = activity.billingClient;
            PurchasesResponseListener detailsListener = new PurchasesResponseListener(activity);
            // When not connected, the listener gets DISCONNECTED at once and no query runs.
            if (!billingClient.isReady()) {
                detailsListener.a(BillingResponses.DISCONNECTED, com.google.android.gms.internal.play_billing.a_2.g);
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.f("BillingClient", "Please provide a valid product type.");
                detailsListener.a(BillingResponses.INVALID_PRODUCT_TYPE, com.google.android.gms.internal.play_billing.a_2.g);
            } else if (billingClient.executeAsync(new ProductQueryTask(billingClient, "inapp", detailsListener), 30000L,
                    new AssetPackScanner(detailsListener, 0), billingClient.timeoutHandler()) == null) {
                detailsListener.a(billingClient.failureResult(), com.google.android.gms.internal.play_billing.a_2.g);
            }
        } else {
            activity.retryHandler.postDelayed(new androidx.appcompat.widget.m_2(activity, 4), 5000L);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failure does not retry; the chain goes straight on to requestReviewIfDue.
        activity.requestReviewIfDue();
    }
}
