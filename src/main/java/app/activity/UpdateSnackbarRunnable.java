/*
 * In mode 5, this runnable asks ActivityMain to show the snackbar offering a restart for the
 * downloaded update. target must then be an ActivityMain, and every other mode does nothing.
 */
package app.activity;

import com.calranex.morsecode.ActivityMain;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class UpdateSnackbarRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public UpdateSnackbarRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5:
                // The update has been downloaded: offer the restart.
                ((ActivityMain) target).showUpdateSnackbar();
                break;
        }
    }
}
