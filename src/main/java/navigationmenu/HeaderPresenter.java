/*
 * Has no behaviour of its own. The fields start as false, null and 0 until the layout listener
 * sets them, so a reader must allow for null views.
 */
package navigationmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * The navigation menu's header state that the layout listener reads and updates: whether the
 * view sits at the top of the screen, the header views, and the content view that takes the top
 * padding while no header is shown.
 */
public final class HeaderPresenter {
  public boolean atTop;
  public ViewGroup headerLayout;
  public int topPadding;
  public View contentView;
}
