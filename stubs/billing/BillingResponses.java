// Stand-in for the Play Billing library's fixed results, with the library's public response codes.
package billing;

public final class BillingResponses {
    public static final BillingResult OK = of(0);
    public static final BillingResult ERROR = of(6);
    public static final BillingResult UNAVAILABLE = of(3);
    public static final BillingResult DISCONNECTED = of(-1);
    public static final BillingResult CONNECTING = of(5);
    public static final BillingResult NOT_SUPPORTED = of(-2);
    public static final BillingResult INVALID_PRODUCT_TYPE = of(5);
    /** The service did not answer in time. */
    public static final BillingResult SERVICE_TIMEOUT = of(-3);

    private static BillingResult of(int responseCode) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        return result;
    }
}
