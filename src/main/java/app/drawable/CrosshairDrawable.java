package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A {@link Drawable} that draws a square of a certain {@code size} with a crosshair in its centre.
 *
 */
public final class CrosshairDrawable extends Drawable {

    public final Paint paint;
    public final Rect bounds;

    public int size;

    /**
     * Size is fixed when constructed. Later bound changes do not move the crosshair.
     */
    public final int height;
    public final int width;

    /**
     * Creates a new crosshair drawable with a default size.
     *
     * @param rect the Rect of the surface the crosshair will be drawn on.
     */
    public CrosshairDrawable(Rect rect) {
        paint = new Paint();
        bounds = new Rect();
        size = 50;
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        width = rect.width();
        height = rect.height();
        // This overwrites the earlier 50, so the default square is 20.
        size = 20;
    }

    /**
     * Alpha and color filters are ignored; the paint always draws yellow.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        if(canvas != null) {
            // Integer division centres the square. For width 200, height 100 and size 20 it is
            // (90,40)-(110,60).
            bounds.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
            canvas.drawRect(bounds, paint);
            // Two 10-pixel strokes cross at the centre, and float division keeps half pixels. For
            // width 200 the horizontal stroke spans 95 to 105.
            float[] points =
                    new float[] {
                            (width - 10) / 2f,
                            height /2f,
                            (width + 10) / 2f,
                            height /2f,
                            width /2f,
                            (height - 10) / 2f,
                            width /2f,
                            (height + 10) / 2f
                    };
            canvas.drawLines(points,paint);
        }
    }
}
