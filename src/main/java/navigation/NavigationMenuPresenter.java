/*
 * Declares an abstract MenuPresenter for library-group use that adds no members of its own.
 */
package navigation;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuPresenter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class NavigationMenuPresenter implements MenuPresenter {
}
