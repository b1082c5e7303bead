package billing;

import com.calranex.morsecode.ActivityMain;

/**
 * Reports the acknowledge error path; target must be an ActivityMain, which shows the thanks
 * toast.
 */
public final class ActivityFinisher implements Runnable {
    public final AcknowledgeResponseListener target;

    public ActivityFinisher(AcknowledgeResponseListener acknowledgeListener) {
        this.target = acknowledgeListener;
    }

    @Override
    public final void run() {
        AcknowledgeResponseListener acknowledgeListener = this.target;
        BillingResult billingResult = BillingResponses.ERROR;
        ((ActivityMain) acknowledgeListener).showThanksToast();
    }
}
