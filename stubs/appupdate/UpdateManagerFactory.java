// Stand-in for the Play in-app update factory: holds the shared update component.
package appupdate;

import di.UpdateComponent;

public final class UpdateManagerFactory {
    public static UpdateComponent component;
}
