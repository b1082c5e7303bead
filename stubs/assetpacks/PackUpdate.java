// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

public final class PackUpdate {
    public String packName;
    public int sessionId;
    public long versionCode;
}
