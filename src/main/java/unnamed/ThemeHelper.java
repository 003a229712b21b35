/*
 * Sets the activity's task description with a null label and icon and the colour resolved from the
 * theme's colorPrimary.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

import com.obreno.videoplayer.R;

/**
 * Gives the screen's entry in recents the theme's primary colour.
 */
public class ThemeHelper {
    public static void applyTheme(Activity activity) {
        activity.setTaskDescription(new ActivityManager.TaskDescription(null, null,
                ThemeColors.color(activity, R.attr.colorPrimary)));
    }
}
