package billing;

import android.hardware.Camera;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;
import com.calranex.morsecode.ActivityMain;

import java.util.concurrent.Callable;

/**
 * Runs one billing service call chosen by kind: 0 acknowledges a purchase and any other value
 * consumes one. purchase and listener are cast by kind, so their types must match it.
 */
public final class BillingCallable implements Callable {
    public final int kind;
    public final Object purchase;
    public final Object listener;
    public final BillingClient client;

    public BillingCallable(BillingClient billingClient, Object obj, Object obj2, int i) {
        this.kind = i;
        this.client = billingClient;
        this.purchase = obj;
        this.listener = obj2;
    }

    @Override
    public final Object call() {
        int responseCode;
        switch (this.kind) {
            case 0:
                BillingClient billingClient = this.client;
                AcknowledgeParams request = (AcknowledgeParams) this.purchase;
                AcknowledgeResponseListener acknowledgeListener = (AcknowledgeResponseListener) this.listener;
                billingClient.getClass();
                Bundle response;
                try {
                    zze billingService = billingClient.service;
                    String packageName = billingClient.context.getPackageName();
                    String str = request.purchaseToken;
                    String str2 = billingClient.libraryVersion;
                    int ignored = zzb.a;
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", str2);
                    // The request bundle carries only the library version; the reply bundle is
                    // read below for the code and message.
                    response = billingService.V(packageName, str, bundle);
                } catch (Exception e) {
                    // Any failure, such as a lost service connection, is logged, and the listener
                    // is still told. The user sees the same toast whether the acknowledgement
                    // succeeded or not.
                    zzb.g("BillingClient", "Error acknowledge purchase!", e);
                    BillingResult billingResult3 = BillingResponses.ERROR;
                    ((ActivityMain) acknowledgeListener).showThanksToast();
                    return null;
                }
                int ackResponseCode = zzb.a(response, "BillingClient");
                String debugMessage = zzb.d(response, "BillingClient");
                BillingResult billingResult = new BillingResult();
                billingResult.responseCode = ackResponseCode;
                billingResult.debugMessage = debugMessage;
                ((ActivityMain) acknowledgeListener).showThanksToast();
                return null;
            default:
                BillingClient billingClient2 = this.client;
                ConsumeParams consumeRequest = (ConsumeParams) this.purchase;
                androidx.constraintlayout.core.state.b_2 consumeListener = (androidx.constraintlayout.core.state.b_2) this.listener;
                billingClient2.getClass();
                String str3 = consumeRequest.purchaseToken;
                try {
                    zzb.e("BillingClient", "Consuming purchase with token: " + str3);
                    String message;
                    // With supportsExtraParams set, the call takes an extras bundle and returns a
                    // bundle with code and message. Without it, only package and token go out, an
                    // int code comes back, and the message stays empty.
                    if (billingClient2.supportsExtraParams) {
                        zze billingService2 = billingClient2.service;
                        String packageName2 = billingClient2.context.getPackageName();
                        boolean addVersion = billingClient2.supportsExtraParams;
                        String str4 = billingClient2.libraryVersion;
                        Bundle bundle2 = new Bundle();
                        // addVersion equals the branch condition, so the version is always added
                        // here.
                        if (addVersion) {
                            bundle2.putString("playBillingLibraryVersion", str4);
                        }
                        Bundle consumeResponse = billingService2.p3(packageName2, str3, bundle2);
                        responseCode = consumeResponse.getInt("RESPONSE_CODE");
                        message = zzb.d(consumeResponse, "BillingClient");
                    } else {
                        responseCode = billingClient2.service.Q1(billingClient2.context.getPackageName(), str3);
                        message = "";
                    }
                    BillingResult billingResult2 = new BillingResult();
                    billingResult2.responseCode = responseCode;
                    billingResult2.debugMessage = message;
                    // Code 0 is the Play Billing OK code. Success, error and exception paths all
                    // return null without passing the result on; they differ only in the log line.
                    if (responseCode == 0) {
                        zzb.e("BillingClient", "Successfully consumed purchase.");
                        // getClass() on a null listener throws a NullPointerException.
                        consumeListener.getClass();
                        Camera camera = ActivityMain.camera;
                        return null;
                    }
                    zzb.f("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                    consumeListener.getClass();
                    Camera camera = ActivityMain.camera;
                    return null;
                } catch (Exception e2) {
                    zzb.g("BillingClient", "Error consuming purchase!", e2);
                    BillingResult billingResult4 = BillingResponses.ERROR;
                    consumeListener.getClass();
                    Camera camera = ActivityMain.camera;
                    return null;
                }
        }
    }
}
