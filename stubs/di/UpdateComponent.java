// Stand-in for the Play in-app update component: provides the one update manager.
package di;

import appupdate.UpdateManager;
import appupdate.UpdateModule;
import core.InstanceProvider;

public final class UpdateComponent {
    public final InstanceProvider managerProvider;

    public UpdateComponent(UpdateModule module) {
        managerProvider = new InstanceProvider(new UpdateManager());
    }
}
