// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

import tasks.FailureCallback;

/** Receives a failed pack sync and logs it. */
public final class DefaultCallback implements FailureCallback {
    public static final DefaultCallback instance = new DefaultCallback();

    @Override
    public void onFailure(Exception e) {
        PackStorage.logger.log("Pack sync failed: %s", e);
    }
}
