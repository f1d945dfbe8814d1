/*
 * Returns a Context carrying the materialThemeOverlay found in the given attributes or default
 * style. The overlay is wrapped so that an explicit theme attribute on the same attributes still
 * overrides it.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.iwantu.xx.app.R;

public final class ThemeOverlayUtils {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] materialThemeOverlayAttrs = {R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        // A context that is already a ContextThemeWrapper with this exact theme is returned as is,
        // so repeated calls do not stack wrappers.
        boolean alreadyOverlayed = (context instanceof androidx.appcompat.view.ContextThemeWrapper) && ((androidx.appcompat.view.ContextThemeWrapper) context).getThemeResId() == themeOverlayId;
        if (themeOverlayId != 0 && !alreadyOverlayed) {
            androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(context, themeOverlayId);
            // These are read from attrs alone, without the default style. Index 0 is android:theme
            // and index 1 is the app theme attribute, following the array order.
            TypedArray a2 = context.obtainStyledAttributes(attrs, themeAttrs);
            int androidThemeResId = a2.getResourceId(0, 0);
            int appCompatThemeId = a2.getResourceId(1, 0);
            a2.recycle();
            // android:theme takes precedence. The app attribute is used only when android:theme is
            // absent: values 0 and X give X.
            if (androidThemeResId == 0) {
                androidThemeResId = appCompatThemeId;
            }
            if (androidThemeResId != 0) {
                // The theme is applied with force true over the overlay, so the explicit theme's
                // values replace the overlay's.
                contextThemeWrapper.getTheme().applyStyle(androidThemeResId, true);
            }
            return contextThemeWrapper;
        }
        // When no overlay is set (id 0), the caller's context comes back unchanged.
        return context;
    }
}
