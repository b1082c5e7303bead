// Stand-in for the Play Billing library's client. It holds the connection state that ActivityMain
// drives; it is ready only once BillingServiceConnection has the store's service, which this
// machine does not have, so every purchase stays unpaid. Calls run on the given handler's thread
// (the main looper), as the calls touch the UI themselves; the timeout guard follows them.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class BillingClient {
    public final Context context;
    public final ReceiverRegistrar broadcastManager;
    public final String libraryVersion = "stand-in";
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public BillingServiceConnection serviceConnection;
    public zze service;
    public boolean acknowledgeSupported;
    public boolean productDetailsSupported;
    public boolean supportsExtraParams;
    /** The last purchase flow asked for; the stand-in shows no purchase screen. */
    public PurchaseFlowParams launchedFlow;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.broadcastManager = new ReceiverRegistrar(this.context, listener);
    }

    public final boolean isReady() {
        return connectionState == 2 && service != null;
    }

    public final Handler timeoutHandler() {
        return handler;
    }

    /** Schedules the call on handler, or returns null when it cannot be scheduled. */
    public final Future executeAsync(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        if (!handler.post(task)) {
            return null;
        }
        handler.postDelayed(new MediaMetadataTask(task, onTimeout), timeoutMillis);
        return task;
    }

    /** The result given when a call could not be scheduled. */
    public final BillingResult failureResult() {
        return connectionState == 0 || connectionState == 3 ? BillingResponses.DISCONNECTED : BillingResponses.ERROR;
    }

    public final BillingResult launchBillingFlow(Activity activity, PurchaseFlowParams params) {
        launchedFlow = params;
        // Where the Play library would open the purchase screen and answer OK, a ready client here
        // answers billing unavailable (3).
        return isReady() ? BillingResponses.UNAVAILABLE : BillingResponses.DISCONNECTED;
    }
}
