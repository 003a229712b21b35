/*
 * Checks that every start-screen button opens its screen. It maps each visible label to the
 * expected activity class, takes the content root's first child, and expects exactly seven buttons
 * in it. It clicks each one and compares the class name of the started intent with the mapped
 * class.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import com.obreno.videoplayer.VideoPlayer.activity.ActivityVideoList;
import com.obreno.videoplayer.VideoPlayer.activity.NavMenuActivity;
import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;
import com.obreno.videoplayer.VideoPlayer.activity.ThemeActivity;
import com.obreno.videoplayer.VideoPlayer.activity.TimeListActivity;
import com.obreno.videoplayer.VideoPlayer.activity.VideoPlayerListActivity;
import com.obreno.videoplayer.VideoPlayer.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("Videos", NavMenuActivity.class);
        screens.put("All Videos", ActivityVideoList.class);
        screens.put("Timeline", TimeListActivity.class);
        screens.put("Recycle Bin", VideoPlayerListActivity.class);
        screens.put("Themes", ThemeActivity.class);
        screens.put("Settings", SettingsActivity.class);
        screens.put("Privacy Policy", WebViewActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes activity_main's root is a ViewGroup whose direct children are all Buttons. A
        // nested or non-Button child would fail the cast.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            button.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only its
            // own click's intent. A label missing from the map gives null and a
            // NullPointerException.
            assertEquals(screens.get(button.getText().toString()).getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
