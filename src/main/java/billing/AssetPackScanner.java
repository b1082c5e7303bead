/*
 * Runs a deferred job chosen by kind on the target object, which must have the type that kind
 * expects. Kind 0 reports a SERVICE_TIMEOUT BillingResult to a PurchasesResponseListener. Any kind
 * other than 0 or 1 scans the installed asset packs, builds a map from pack name to stored state,
 * and hands it to the PackService's syncPacks. A pack is included only if it has a stored path
 * with an 'assets' subdirectory. Success and failure listeners are then attached to the returned
 * task, each on an executor taken from the PackSyncTask.
 */
package billing;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.internal.play_billing.zzu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import assetpacks.DefaultCallback;
import assetpacks.PackLocation;
import assetpacks.PackService;
import assetpacks.PackStorage;
import assetpacks.PackSyncTask;
import assetpacks.StorageCallback;
import tasks.FailureListenerEntry;
import tasks.ListenableTask;
import tasks.SuccessListenerEntry;

public final class AssetPackScanner implements Runnable {
    /**
     * The runtime type must match kind: a PurchasesResponseListener for 0, a zaaw for 1, and a
     * PackSyncTask for anything else, or the cast in run throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public AssetPackScanner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                zaaw client = (zaaw) this.target;
                client.getClass();
                client.getClass();
                throw null;
            case 0:
                PurchasesResponseListener resultListener = (PurchasesResponseListener) this.target;
                // On the timeout path the listener receives SERVICE_TIMEOUT and the constant
                // a_2.g, not purchases read from any service.
                BillingResult billingResult = BillingResponses.SERVICE_TIMEOUT;
                Object listConstant = zzu.d;
                resultListener.a(billingResult, com.google.android.gms.internal.play_billing.a_2.g);
                return;
            default:
                PackSyncTask syncTask = (PackSyncTask) this.target;
                // The service and executors are fetched from providers on the task through zza()
                // each time they are needed.
                PackService packService = (PackService) syncTask.serviceProvider.zza();
                PackStorage storage = syncTask.storage;
                storage.getClass();
                // hashMap receives name-to-state entries for syncPacks, while hashMap2 maps name
                // to PackLocation and only supplies the names that passed the checks.
                HashMap hashMap = new HashMap();
                HashMap hashMap2 = new HashMap();
                // The try wraps the whole loop, so one IOException from listing or canonicalising
                // stops the scan, but packs already collected are still synced below.
                try {
                    ArrayList packDirs = storage.listPackDirs();
                    Iterator it = packDirs.iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        String name = file.getName();
                        // A pack with no stored path, or whose path has no 'assets' directory, is
                        // skipped without stopping the scan.
                        String packPath = storage.getPackPath(name);
                        PackLocation location = null;
                        if (packPath != null) {
                            File file2 = new File(packPath, "assets");
                            if (file2.isDirectory()) {
                                location = new PackLocation(0, packPath, file2.getCanonicalPath());
                            } else {
                                PackStorage.logger.log("Failed to find assets directory: %s", file2);
                            }
                        }
                        if (location != null) {
                            hashMap2.put(file.getName(), location);
                        }
                    }
                } catch (IOException e2) {
                    PackStorage.logger.log("Could not process directory while scanning installed packs: %s", e2);
                }
                // States are looked up only for packs that passed the assets check, so packs that
                // were skipped are never sent to the service.
                Iterator it2 = hashMap2.keySet().iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    hashMap.put(str, storage.getPackState(str));
                }
                ListenableTask task = packService.syncPacks(hashMap);
                Executor executor = (Executor) syncTask.executorProvider.zza();
                PackStorage callbackStorage = syncTask.storage;
                callbackStorage.getClass();
                StorageCallback callback = new StorageCallback(callbackStorage, 2);
                // flushListeners runs after each add; success goes to a StorageCallback over the
                // same storage and failure to the shared DefaultCallback instance.
                task.listeners.add(new SuccessListenerEntry(executor, callback));
                task.flushListeners();
                task.listeners.add(new FailureListenerEntry((Executor) syncTask.executorProvider.zza(), DefaultCallback.instance));
                task.flushListeners();
                return;
        }
    }
}
