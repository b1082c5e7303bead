/*
 * Carries the activity so that a purchases query can reuse the update handling.
 */
package billing;

import com.calranex.morsecode.ActivityMain;

import billing.BillingResult;

import java.util.List;

/**
 * Purchases query listener: on success each owned purchase goes to ActivityMain.handlePurchase,
 * the same path as a purchases update.
 */
public final class PurchasesResponseListener {
    public final ActivityMain activity;

    public PurchasesResponseListener(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * The result and the list go on unchanged and unchecked; a failed result is judged inside
     * onPurchasesUpdated.
     */
    public final void a(BillingResult billingResult, List purchases) {
        activity.onPurchasesUpdated(billingResult, purchases);
    }
}
