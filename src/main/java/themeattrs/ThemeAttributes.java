/*
 * Reads values out of a context's theme: resolve returns the resolved TypedValue or null,
 * resolveData unwraps its data and throws IllegalArgumentException when the attribute is unset,
 * and resolveViewData supplies the view's context and class name for that message.
 */
package themeattrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public class ThemeAttributes {

    /**
     * Resolves attr in the context's theme, following references; null when the theme has no value.
     */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an attribute that points at another attribute or
        // resource yields the final value.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Returns the resolved attribute's data, or throws naming the component that needs it.
     */
    public static int resolveData(Context context, int attr, String errorMessageComponent) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(errorMessageComponent
                    + " requires a value for theme attribute 0x" + Integer.toHexString(attr));
        }
        return value.data;
    }

    public static int resolveViewData(View view, int attr) {
        return resolveData(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}
