package colorutil;

import androidx.core.graphics.ColorUtils;

public class ColorMath {

    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Draws foreground over background and returns the resulting color.
     */
    public static int composite(int background, int foreground) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
