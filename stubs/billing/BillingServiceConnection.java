// Stand-in for the Play Billing library's connection to the store's billing service. Without the
// store nothing binds, so it never connects here.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.play_billing.zze;

public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClient client;
    public final BillingStateListener listener;

    public BillingServiceConnection(BillingClient client, BillingStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface service = binder.queryLocalInterface(zze.DESCRIPTOR);
        if (!(service instanceof zze)) {
            client.connectionState = 0;
            listener.onBillingSetupFinished(BillingResponses.UNAVAILABLE);
            return;
        }
        client.service = (zze) service;
        // Where the Play library asks the service which billing API versions it supports, every
        // feature is marked supported here.
        client.acknowledgeSupported = true;
        client.productDetailsSupported = true;
        client.supportsExtraParams = true;
        client.connectionState = 2;
        listener.onBillingSetupFinished(BillingResponses.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.connectionState = 0;
    }
}
