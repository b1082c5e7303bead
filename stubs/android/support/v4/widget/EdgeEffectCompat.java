// Stand-in for the support library's EdgeEffectCompat, which GraphView 4.2.2 calls: the support
// library beside androidx core would hold the same classes twice. Hands on to the framework.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
  private final EdgeEffect edgeEffect;

  public EdgeEffectCompat(Context context) {
    edgeEffect = new EdgeEffect(context);
  }

  public void setSize(int width, int height) {
    edgeEffect.setSize(width, height);
  }

  public boolean isFinished() {
    return edgeEffect.isFinished();
  }

  /** Returns true: the caller should redraw. */
  public boolean onPull(float deltaDistance) {
    edgeEffect.onPull(deltaDistance);
    return true;
  }

  /** Returns true: the caller should redraw. */
  public boolean onRelease() {
    edgeEffect.onRelease();
    return true;
  }

  public boolean draw(Canvas canvas) {
    return edgeEffect.draw(canvas);
  }
}
