/*
 * Delivers one deferred result chosen by kind, with first and second cast to what each job needs.
 * Kind 0 passes a BillingResult to the ActivityMain registered with the broadcast manager, or logs
 * when no listener is set. Kind 1 handles a sign-in response for a zact coordinator. It gives an
 * account accessor to the coordinator's callbacks, or gives them the failing ConnectionResult, and
 * disconnects in both cases. Kind 2 records a pack update in PackStorage, and any other kind calls
 * a completion listener while holding its entry's lock.
 */
package billing;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zacs;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzv;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.signin.internal.zak;
import com.calranex.morsecode.ActivityMain;

import java.util.Set;

import assetpacks.PackStorage;
import assetpacks.PackUpdate;
import assetpacks.PackUpdater;
import tasks.CompleteListener;
import tasks.CompleteListenerEntry;
import tasks.ListenableTask;

public final class ResultDispatcher implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public ResultDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Here the first argument goes to second and the second to first, the reverse of the other
     * constructor.
     */
    public ResultDispatcher(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        IAccountAccessor accountAccessor;
        switch (kind) {
            case 0:
                BillingClient billingClient = (BillingClient) first;
                BillingResult billingResult = (BillingResult) second;
                if (billingClient.broadcastManager.registration.listener != null) {
                    ((ActivityMain) billingClient.broadcastManager.registration.listener).onPurchasesUpdated(billingResult, null);
                    return;
                }
                billingClient.broadcastManager.registration.getClass();
                zzb.f("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            case 1:
                zact coordinator = (zact) second;
                zak signInResponse = (zak) first;
                Object clientBuilder = zact.j;
                ConnectionResult connectionResult = signInResponse.d;
                // Both the outer result and the resolve response's result are tested with r(); if
                // either test is false, that ConnectionResult goes to i.b instead of an accessor.
                if (connectionResult.r()) {
                    zav resolveResponse = signInResponse.e;
                    Preconditions.checkNotNull(resolveResponse);
                    ConnectionResult connectionResult2 = resolveResponse.e;
                    if (connectionResult2.r()) {
                        zacs callbacks = coordinator.i;
                        IBinder iBinder = resolveResponse.d;
                        // A null binder gives a null accessor; otherwise an IAccountAccessor
                        // living in this process is used directly, and any other binder is wrapped
                        // in a zzv.
                        if (iBinder == null) {
                            accountAccessor = null;
                        } else {
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof IAccountAccessor) {
                                accountAccessor = (IAccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor = new zzv(iBinder);
                            }
                        }
                        Set set = coordinator.f;
                        callbacks.c(accountAccessor, set);
                    } else {
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + String.valueOf(connectionResult2), exc);
                        coordinator.i.b(connectionResult2);
                    }
                    // h.disconnect() is called on every path of this case, after the callbacks
                    // have been informed.
                    coordinator.h.disconnect();
                    return;
                }
                coordinator.i.b(connectionResult);
                coordinator.h.disconnect();
                return;
            case 2:
                PackUpdater updater = (PackUpdater) first;
                PackUpdate update = (PackUpdate) second;
                PackStorage storage = updater.storage;
                String packName = update.packName;
                storage.updatePack(update.sessionId, update.versionCode, packName);
                return;
            default:
                // The entry's lock is held while its listener is read and called; a null listener
                // is skipped and nothing runs.
                synchronized (((CompleteListenerEntry) second).lock) {
                    CompleteListener completeListener = ((CompleteListenerEntry) second).listener;
                    if (completeListener != null) {
                        completeListener.onComplete((ListenableTask) first);
                    }
                }
                return;
        }
    }
}
