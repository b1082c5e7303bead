// Stand-in for the AppLovin MAX ad format: the banner's adaptive size follows the screen width.
package com.applovin.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** Width and height in dp: a 50 dp banner, 90 dp where the screen is 728 dp wide or more. */
    public Size getAdaptiveSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        // Only 50 or 90 here, while the SDK's adaptive banner height varies with the width.
        return new Size(widthDp, widthDp >= 728 ? 90 : 50);
    }

    public static final class Size {
        private final int width;
        private final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
