// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

/** Syncs the installed packs' states with the pack service. */
public final class PackSyncTask {
    public Provider serviceProvider;
    public Provider executorProvider;
    public PackStorage storage;

    /** Gives the instance it provides. */
    public interface Provider {
        Object zza();
    }
}
