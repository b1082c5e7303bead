/*
 * Permission-result callback that, in the one mode it serves, hands control back to the main
 * screen's setup once the camera request has been answered.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.calranex.morsecode.fragments.FragmentMain;

/**
 * mode picks both the callback and the cast of target, as in ClickRouter. mode 3 is the camera
 * permission result: the main screen is set up whether or not the torch may be used.
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {
    public final Object target;
    public final int mode;

    public CameraPermissionCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (mode) {
            // The granted flag is never read: setupViews runs for a grant, a denial or a null
            // result alike.
            case 3:
                ((FragmentMain) target).setupViews();
                break;
        }
    }
}
