// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

public final class PackLocation {
    public PackLocation(int storageMethod, String path, String assetsPath) {}
}
