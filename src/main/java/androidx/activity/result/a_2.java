package androidx.activity.result;

import com.calranex.morsecode.fragments.FragmentMain;

/**
 * mode picks both the callback and the cast of target, as in ClickRouter. mode 3 is the camera
 * permission result: the main screen is set up whether or not the torch may be used.
 */
public final class a_2 implements ActivityResultCallback<Boolean> {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        switch (mode) {
            case 3:
                ((FragmentMain) target).setupViews();
                break;
        }
    }
}
