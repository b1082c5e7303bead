// Stand-in for the Play Billing library's connection state listener.
package billing;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
