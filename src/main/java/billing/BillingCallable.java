/*
 * Performs a Play Billing acknowledge or consume request on the calling thread, chosen by kind,
 * and reports back to the app's ActivityMain. Kind 0 sends the purchase token through the client's
 * service together with a Bundle holding the library version. Whether that call succeeds or
 * throws, it ends by showing the thanks toast. Any other kind consumes a token and logs the
 * outcome. It uses the Bundle-based p3 call when the client supports extra parameters and the
 * older Q1 call otherwise. call always returns null.
 */
package billing;

import android.hardware.Camera;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zze;
import com.calranex.morsecode.ActivityMain;

import java.util.concurrent.Callable;

public final class BillingCallable implements Callable {
    public final int kind;
    /**
     * Typed Object: for kind 0 it must be AcknowledgeParams with an AcknowledgeResponseListener
     * that is an ActivityMain; otherwise it must be ConsumeParams with a ConsumeResponseListener.
     */
    public final Object purchase;
    public final Object listener;
    public final BillingClient client;

    public BillingCallable(BillingClient client, Object purchase, Object listener, int kind) {
        this.kind = kind;
        this.client = client;
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        int responseCode;
        switch (this.kind) {
            case 0:
                AcknowledgeParams request = (AcknowledgeParams) this.purchase;
                AcknowledgeResponseListener acknowledgeListener = (AcknowledgeResponseListener) this.listener;
                client.getClass();
                Bundle response;
                try {
                    zze billingService = client.service;
                    String packageName = client.context.getPackageName();
                    String purchaseToken = request.purchaseToken;
                    String libraryVersion = client.libraryVersion;
                    // The request Bundle carries only the library version, under the
                    // 'playBillingLibraryVersion' key.
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    response = billingService.V(packageName, purchaseToken, bundle);
                } catch (Exception e) {
                    zzb.g("BillingClient", "Error acknowledge purchase!", e);
                    BillingResult billingResult3 = BillingResponses.ERROR;
                    ((ActivityMain) acknowledgeListener).showThanksToast();
                    return null;
                }
                // The response code and debug message are read from the reply Bundle and put into
                // a BillingResult before the toast is shown.
                int ackResponseCode = zzb.a(response, "BillingClient");
                String debugMessage = zzb.d(response, "BillingClient");
                BillingResult billingResult = new BillingResult();
                billingResult.responseCode = ackResponseCode;
                billingResult.debugMessage = debugMessage;
                ((ActivityMain) acknowledgeListener).showThanksToast();
                return null;
            default:
                ConsumeParams consumeRequest = (ConsumeParams) this.purchase;
                ConsumeResponseListener consumeListener = (ConsumeResponseListener) this.listener;
                client.getClass();
                String consumeToken = consumeRequest.purchaseToken;
                try {
                    zzb.e("BillingClient", "Consuming purchase with token: " + consumeToken);
                    String message;
                    // supportsExtraParams selects the API: the Bundle call also yields a debug
                    // message, while Q1 returns only an int code and the message is left empty.
                    if (client.supportsExtraParams) {
                        zze billingService2 = client.service;
                        String packageName2 = client.context.getPackageName();
                        boolean addVersion = client.supportsExtraParams;
                        String consumeLibraryVersion = client.libraryVersion;
                        Bundle bundle2 = new Bundle();
                        if (addVersion) {
                            bundle2.putString("playBillingLibraryVersion", consumeLibraryVersion);
                        }
                        Bundle consumeResponse = billingService2.p3(packageName2, consumeToken, bundle2);
                        // The code comes straight from the 'RESPONSE_CODE' key, and Bundle.getInt
                        // gives 0 when that key is absent, which the check below treats as
                        // success.
                        responseCode = consumeResponse.getInt("RESPONSE_CODE");
                        message = zzb.d(consumeResponse, "BillingClient");
                    } else {
                        responseCode = client.service.Q1(client.context.getPackageName(), consumeToken);
                        message = "";
                    }
                    BillingResult billingResult2 = new BillingResult();
                    billingResult2.responseCode = responseCode;
                    billingResult2.debugMessage = message;
                    // Only code 0 counts as success; any other value, say 7, is logged as an error
                    // with that number appended to the message.
                    if (responseCode == 0) {
                        zzb.e("BillingClient", "Successfully consumed purchase.");
                        consumeListener.getClass();
                        Camera camera = ActivityMain.camera;
                        return null;
                    }
                    zzb.f("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                    consumeListener.getClass();
                    Camera camera = ActivityMain.camera;
                    return null;
                } catch (Exception e2) {
                    // Exceptions from either service call end up here; they are logged, and null
                    // is returned as on the other paths.
                    zzb.g("BillingClient", "Error consuming purchase!", e2);
                    BillingResult billingResult4 = BillingResponses.ERROR;
                    consumeListener.getClass();
                    Camera camera = ActivityMain.camera;
                    return null;
                }
        }
    }
}
