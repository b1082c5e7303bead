// Stand-in for the Play Billing library's acknowledge listener type (ActivityMain implements it).
package billing;

public interface AcknowledgeResponseListener {
}
