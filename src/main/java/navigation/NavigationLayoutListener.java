/*
 * On each global layout pass, checks where the NavigationView sits on screen and updates the
 * header presenter and the inset drawing to match. It records in the presenter whether the view's
 * top is at y 0, resets the content view's top padding only when that flag changes, and sets
 * whether the top inset foreground is drawn. It then finds the hosting Activity by unwrapping
 * ContextWrappers. From API 21 it draws the bottom inset foreground only when the activity content
 * is exactly as tall as the view and the navigation bar colour has nonzero alpha.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import navigationmenu.HeaderPresenter;

public final class NavigationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final NavigationView navigationView;
  public final HeaderPresenter presenter;
  /**
   * A reused buffer for getLocationOnScreen, so no array is allocated per layout pass; index 1
   * holds the y coordinate.
   */
  public final int[] tmpLocation = new int[2];

  public NavigationLayoutListener(NavigationView navigationView, HeaderPresenter presenter) {
    this.navigationView = navigationView;
    this.presenter = presenter;
  }

  @Override
  public final void onGlobalLayout() {
    navigationView.getLocationOnScreen(tmpLocation);
    boolean insetsAtTop = tmpLocation[1] == 0;
    // Padding is recomputed only when the flag flips, so repeated layouts at the same position
    // leave the padding untouched.
    if (presenter.atTop != insetsAtTop) {
      presenter.atTop = insetsAtTop;
      // Top padding is only applied while the header is empty and the view is at the top.
      int topPadding =
          presenter.headerLayout.getChildCount() == 0 && presenter.atTop ? presenter.topPadding : 0;
      View contentView = presenter.contentView;
      contentView.setPadding(0, topPadding, 0, contentView.getPaddingBottom());
    }
    navigationView.setDrawTopInsetForeground(insetsAtTop);
    // Unwrap the context until an Activity is found.
    Context context = navigationView.getContext();
    Activity activity = null;
    // The loop stops at the first Activity or at a context that is not a ContextWrapper. In the
    // second case activity stays null and the bottom inset is left unchanged.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        activity = (Activity) context;
        break;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    // getNavigationBarColor needs API 21, so on older devices the bottom inset setting is never
    // changed here.
    if (activity != null && Build.VERSION.SDK_INT >= 21) {
      View activityRoot = activity.findViewById(android.R.id.content);
      // The heights must match exactly: a root height of 1920 against a view height of 1920 gives
      // true, while 1794 against 1920 gives false.
      boolean activityUsingFullScreenLayout = activityRoot.getHeight() == navigationView.getHeight();
      boolean activityUsingTransparentNavigationBar =
          Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
      navigationView.setDrawBottomInsetForeground(
          activityUsingFullScreenLayout
              && activityUsingTransparentNavigationBar);
    }
  }
}
