package androidx.core.view.inputmethod;

import com.calranex.morsecode.ActivityMain;

import billing.BillingResult;

import java.util.List;

/**
 * Purchases query listener: on success each owned purchase goes to ActivityMain.handlePurchase,
 * the same path as a purchases update.
 */
public final class a_2 {
    public final ActivityMain activity;

    public a_2(ActivityMain activity) {
        this.activity = activity;
    }

    public final void a(BillingResult billingResult, List purchases) {
        activity.onPurchasesUpdated(billingResult, purchases);
    }
}
