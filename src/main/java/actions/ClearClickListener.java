package actions;

import android.view.View;

/**
 * mode picks both the action and the cast of target, as in ClickRouter.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClearClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                break;
            case 3:
                break;
        }
    }
}
