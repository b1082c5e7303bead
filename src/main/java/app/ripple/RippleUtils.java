package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.applovin.sdk.R;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Utils class for methods related to ripple effect.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RippleUtils {
    /**
     * Annotated so lint treats this flag as an SDK check, so code behind it may use API 21 classes
     * without extra guards.
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.LOLLIPOP)
    public static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /**
     * Enabled plus pressed, used to read the color a ripple shows while touched.
     */
    public static final int[] ENABLED_PRESSED_STATE_SET = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
    @VisibleForTesting
    public static final String TAG = RippleUtils.class.getSimpleName();

    /**
     * Returns the given color, or a transparent color when it is null.
     * <p>
     * On API 22 to API 27 a warning is logged when the default color is transparent
     * while the enabled and pressed color is not.
     *
     * @param color An unsanitized {@link ColorStateList}.
     * @return A non-null {@link ColorStateList}.
     */
    @NonNull
    public static ColorStateList sanitizeRippleDrawableColor(@Nullable ColorStateList color) {
        if (color != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Only logs on API 22 to 27. The same list is returned either way, because the default
            // color finishes the ripple animation there.
            if (sdkInt >= 22 && sdkInt <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return color;
        }

        // A null input becomes a fully transparent list, so callers never receive null.
        return ColorStateList.valueOf(0);
    }

    /**
     * 当有为enable，且(focused||pressed||hovered)时 返回true
     *
     * <p>
     * Utility method to check the state set array for the enabled focused, pressed or hovered state.
     *
     * @param stateSet An array of View drawable state attributes to check.
     * @return Whether or not the state set array has an interactive state set.
     */
    public static boolean hasInteractiveState(@NonNull final int[] stateSet) {
        // Only presence matters, not counts. An empty array returns false; {enabled, pressed}
        // returns true; {pressed} alone returns false.
        int enabledCount = 0;
        int focusedPressedOrHoveredCount = 0;
        for (final int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabledCount++;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                focusedPressedOrHoveredCount++;
            }
        }
        return enabledCount > 0 && focusedPressedOrHoveredCount > 0;
    }

    /**
     * RippleDrawable exists only from API 21, so callers must check IS_LOLLIPOP first.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static final class RippleFactory {
        /**
         * 创建 ripple
         *
         * @param context     context
         * @param cornerRadii inset applied on every side, in pixels
         * @return ripple drawable
         */
        public static Drawable createRippleDrawable(Context context, int cornerRadii) {
            // cornerRadii is used as an inset in pixels, not as a corner radius.
            return buildRippleDrawable(context, cornerRadii);
        }

        @DoNotInline
        private static Drawable buildRippleDrawable(@NonNull final Context context, @Px final int cornerRadii) {
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            drawable.setShape(GradientDrawable.OVAL);
            // The same inset goes on all four sides. For example, 8 px makes the oval 16 px
            // narrower and 16 px shorter than the bounds.
            final InsetDrawable shapeDrawablePadding = new InsetDrawable(drawable, cornerRadii, cornerRadii, cornerRadii, cornerRadii);
            final ColorStateList sanitized = ColorStateList.valueOf(0);

            final TypedValue typedValue = MaterialAttributes.resolve(context, R.attr.colorControlHighlight);
            // A non-zero resourceId means the attribute points at a color resource. Otherwise data
            // holds the color itself. An unresolved attribute gives null.
            final ColorStateList rippleColor = typedValue != null && typedValue.resourceId != 0 ? ContextCompat.getColorStateList(context, typedValue.resourceId) : typedValue != null ? ColorStateList.valueOf(typedValue.data) : null;
            // Falls back to transparent when the theme has no highlight color. The inset oval is
            // the content layer and no mask is given.
            return new RippleDrawable(rippleColor != null ? rippleColor : sanitized, null, shapeDrawablePadding);
        }

    }
}
