package androidx.constraintlayout.core.state;

/**
 * Consume listener (mode 5) for the support_app tip: a consumed tip needs no follow-up, so
 * BillingCallable only checks that it is set.
 */
public final class b_2 {
    public final int mode;

    public b_2(int mode) {
        this.mode = mode;
    }
}
