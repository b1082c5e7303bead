/*
 * Hides the soft keyboard when the navigation drawer finishes opening, using the window token of
 * whichever view in the activity has focus. The other drawer callbacks do nothing.
 */
package app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calranex.morsecode.ActivityMain;

public final class DrawerKeyboardHider implements DrawerLayout.DrawerListener {
    public final ActivityMain activity;

    public DrawerKeyboardHider(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }

    @Override
    public final void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(@NonNull View drawerView) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus or the focused view has no window token, since
        // there is then no window to hide the keyboard from.
        if (inputMethodManager != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public final void onDrawerClosed(@NonNull View drawerView) {
    }
}
