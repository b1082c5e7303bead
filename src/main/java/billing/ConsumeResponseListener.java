/*
 * Holds only a mode number and has no callback method of its own.
 */
package billing;

/**
 * Consume listener (mode 5) for the support_app tip: a consumed tip needs no follow-up, so
 * BillingCallable only checks that it is set.
 */
public final class ConsumeResponseListener {
    public final int mode;

    public ConsumeResponseListener(int mode) {
        this.mode = mode;
    }
}
