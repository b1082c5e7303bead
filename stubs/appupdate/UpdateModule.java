// Stand-in for the Play in-app update module: the context the update component is built with.
package appupdate;

import android.content.Context;

public final class UpdateModule {
    public final Context context;

    public UpdateModule(Context context) {
        this.context = context;
    }
}
