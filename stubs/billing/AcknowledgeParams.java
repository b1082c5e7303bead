// Stand-in for the Play Billing library's acknowledge parameters.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;
}
