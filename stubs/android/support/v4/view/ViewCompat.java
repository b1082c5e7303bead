// Stand-in for the support library's ViewCompat, which GraphView 4.2.2 calls: the support library
// beside androidx core would hold the same classes twice. Hands on to the framework.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
  public static void postInvalidateOnAnimation(View view) {
    view.postInvalidateOnAnimation();
  }
}
