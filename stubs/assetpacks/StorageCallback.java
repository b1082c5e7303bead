// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

import tasks.SuccessCallback;

/** Receives a successful pack sync; there are no packs here to update. */
public final class StorageCallback implements SuccessCallback {
    public StorageCallback(PackStorage storage, int kind) {}

    @Override
    public void onSuccess(Object result) {}
}
