/*
 * The listener handed in is kept as is and cast back to ActivityMain only when run, so another
 * listener class fails at that point, not at construction.
 */
package billing;

import com.calranex.morsecode.ActivityMain;

/**
 * Runs when the acknowledge call times out; target must be an ActivityMain, which shows the thanks
 * toast.
 */
public final class AcknowledgeTimeout implements Runnable {
    public final AcknowledgeResponseListener target;

    public AcknowledgeTimeout(AcknowledgeResponseListener acknowledgeListener) {
        this.target = acknowledgeListener;
    }

    @Override
    public final void run() {
        ((ActivityMain) target).showThanksToast();
    }
}
