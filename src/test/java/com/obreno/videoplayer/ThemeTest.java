/*
 * Checks that tapping a background frame on the theme screen writes its position to the "theme"
 * preferences under "pos" and repaints the window. It also checks that a screen opened later
 * paints the stored choice, and that with nothing stored screens fall back to theme_01 under
 * transparent system bars.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;

import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;
import com.obreno.videoplayer.VideoPlayer.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Themes: the picked background is stored and painted by every screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private static int background(Activity screen) {
        // Reads the drawable resource id that the decor view's background was created from,
        // through Robolectric's shadow, so the checks compare resource ids rather than drawable
        // objects.
        return shadowOf(screen.getWindow().getDecorView().getBackground()).getCreatedFromResId();
    }

    @Test
    public void aPickedFrameIsStoredAndPaintedHereAndOnLaterScreens() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        themes.findViewById(R.id.frm_theme_17).performClick();
        // The -1 default makes a missing write fail this check. Frame 17 stores 17 yet paints
        // theme_01, while frame 3 below stores 3 and paints theme_03.
        assertEquals(17, themes.getSharedPreferences("theme", Activity.MODE_PRIVATE).getInt("pos", -1));
        assertEquals(R.drawable.theme_01, background(themes));
        themes.findViewById(R.id.frm_theme_3).performClick();
        assertEquals(3, themes.getSharedPreferences("theme", Activity.MODE_PRIVATE).getInt("pos", -1));
        assertEquals(R.drawable.theme_03, background(themes));

        SettingsActivity later = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.theme_03, background(later));

        themes.findViewById(R.id.img_back).performClick();
        assertTrue(themes.isFinishing());
    }

    @Test
    public void withNothingStoredScreensPaintTheFirstBackgroundUnderTransparentBars() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.theme_01, background(main));
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        assertEquals(Color.TRANSPARENT, main.getWindow().getNavigationBarColor());
    }
}
