package billing;

import com.calranex.morsecode.ActivityMain;

/**
 * Reports the acknowledge error path; target must be an ActivityMain, which shows the thanks
 * toast.
 */
public final class ActivityFinisher implements Runnable {
    public final AcknowledgeListener target;

    public ActivityFinisher(AcknowledgeListener acknowledgeListener) {
        this.target = acknowledgeListener;
    }

    @Override
    public final void run() {
        AcknowledgeListener acknowledgeListener = this.target;
        BillingResult billingResult = BillingResults.error;
        ((ActivityMain) acknowledgeListener).showThanksToast();
    }
}
