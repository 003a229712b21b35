/*
 * Reads colour values from the activity's current theme by attribute; statusBarColor resolves
 * colorPrimaryDark.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;

import com.obreno.videoplayer.R;

/**
 * Colours of the activity's theme.
 */
public class ThemeColors {
    public static int statusBarColor(Activity activity) {
        return color(activity, R.attr.colorPrimaryDark);
    }

    static int color(Activity activity, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so an attribute that points at a colour resource is followed to its
        // final value in data.
        activity.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
