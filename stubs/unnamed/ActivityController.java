/*
 * Stand-in for the app's hook into its ad service, which is not rebuilt here: setUp and load show
 * no ad, and leave finishes the activity.
 */
package unnamed;

import android.app.Activity;

public class ActivityController {
    private static final ActivityController INSTANCE = new ActivityController();

    public static ActivityController getInstance() {
        return INSTANCE;
    }

    public void setUp(Activity activity) {
    }

    public void load(Activity activity) {
    }

    public void leave(Activity activity) {
        activity.finish();
    }
}
