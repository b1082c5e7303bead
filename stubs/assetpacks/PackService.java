// Stand-in for Play asset delivery (this code's names; no served build has them): called members
// only.
package assetpacks;

import java.util.Map;

import tasks.ListenableTask;

public interface PackService {
    ListenableTask syncPacks(Map packStates);
}
