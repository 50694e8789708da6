/*
 * Turns theme color attributes into color ints through ThemeAttributes and mixes colors with
 * ColorUtils alpha compositing. The View-based methods resolve against the view's context, and
 * blendViewColors resolves two attributes from one view and passes both to blendColors, which
 * composites the second color over the first.
 */
package app.colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import themeattrs.ThemeAttributes;

public class ThemeColors {

    public static int resolveThemeColor(Context context, int colorAttr, int fallback) {
        TypedValue value = ThemeAttributes.resolve(context, colorAttr);
        // A null TypedValue means the attribute did not resolve in this context's theme, so the
        // caller's fallback is returned instead of value.data.
        if (value != null) {
            return value.data;
        }
        return fallback;
    }

    public static int resolveColorByName(Context context, int colorAttr, String fallbackColorStr) {
        return ThemeAttributes.resolveData(context, colorAttr, fallbackColorStr);
    }

    public static int resolveViewColor(View view, int colorAttr) {
        return ThemeAttributes.resolveViewData(view, colorAttr);
    }

    public static int resolveViewColorWithDefault(View view, int colorAttr, int fallback) {
        return resolveThemeColor(view.getContext(), colorAttr, fallback);
    }

    /**
     * Standard alpha compositing: an opaque foreground comes back unchanged, and a fully
     * transparent one yields the background.
     */
    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * Scales color2's alpha by factor, then composites the result over color1. For example, alpha
     * 200 with factor 0.5 gives round(100.0) = 100. A factor of 0 makes color2 fully transparent.
     */
    public static int blendColors(int color1, int color2, float factor) {
        return compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(factor * Color.alpha(color2))), color1);
    }

    public static int blendViewColors(View view, int attrColor1, int attrColor2, float factor) {
        return blendColors(resolveViewColor(view, attrColor1), resolveViewColor(view, attrColor2), factor);
    }
}
