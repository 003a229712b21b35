/*
 * Lets the user pick one of eighteen window backgrounds. Each frame's click stores that frame's
 * index under key "pos" in the "theme" preferences and then repaints this window through the
 * inherited applyThemeBackground. ThemeListActivity.onCreate reads the same key, so the chosen
 * index also applies to any activity that runs that onCreate. Views must be looked up after
 * setContentView and before listeners are attached, or the lookups return null.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obreno.videoplayer.R;

import unnamed.ActivityController;

public class ThemeActivity extends ThemeListActivity {

    public ImageView backButton;
    /**
     * themeFrame stores index 0 and themeFrameN stores index N, so the frames cover indexes 0 to
     * 17.
     */
    public FrameLayout themeFrame, themeFrame1, themeFrame2, themeFrame3, themeFrame4, themeFrame5, themeFrame6, themeFrame7, themeFrame8, themeFrame9, themeFrame10, themeFrame11, themeFrame12, themeFrame13, themeFrame14, themeFrame15, themeFrame16, themeFrame17;

    /**
     * Reads the index back from preferences instead of taking it as a parameter, so whatever was
     * last committed is what gets drawn. With nothing stored it uses 0 (R.drawable.theme), while
     * the base onCreate defaults to 1. For example, after a click on themeFrame5, pos is 5 and
     * theme_05 becomes the window background.
     */
    public void applySavedTheme() {
        SharedPreferences pref = getSharedPreferences("theme", MODE_PRIVATE);
        applyThemeBackground(this, pref.getInt("pos", 0));
    }

    @Override
    public void onBackPressed() {
        // With no enabled callbacks, the dispatcher falls back to the default back handling, which
        // finishes the activity; ActivityController.leave then runs with this activity.
        getOnBackPressedDispatcher().onBackPressed();
        ActivityController.getInstance().leave(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, since they search the inflated layout.
        setContentView(R.layout.activity_theme);
        ActivityController.getInstance().setUp(this);
        ActivityController.getInstance().load(this);
        themeFrame = findViewById(R.id.frm_theme);
        themeFrame1 = findViewById(R.id.frm_theme_1);
        themeFrame2 = findViewById(R.id.frm_theme_2);
        themeFrame3 = findViewById(R.id.frm_theme_3);
        themeFrame4 = findViewById(R.id.frm_theme_4);
        themeFrame5 = findViewById(R.id.frm_theme_5);
        themeFrame6 = findViewById(R.id.frm_theme_6);
        themeFrame7 = findViewById(R.id.frm_theme_7);
        themeFrame8 = findViewById(R.id.frm_theme_8);
        themeFrame9 = findViewById(R.id.frm_theme_9);
        themeFrame10 = findViewById(R.id.frm_theme_10);
        themeFrame11 = findViewById(R.id.frm_theme_11);
        themeFrame12 = findViewById(R.id.frm_theme_12);
        themeFrame13 = findViewById(R.id.frm_theme_13);
        themeFrame14 = findViewById(R.id.frm_theme_14);
        themeFrame15 = findViewById(R.id.frm_theme_15);
        themeFrame16 = findViewById(R.id.frm_theme_16);
        themeFrame17 = findViewById(R.id.frm_theme_17);
        backButton = findViewById(R.id.img_back);

        // One editor is shared by every listener. commit writes synchronously, so the new index is
        // stored before applySavedTheme reads it back.
        SharedPreferences pref = getSharedPreferences("theme", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Index 0 is the only value that maps to R.drawable.theme in applyThemeBackground.
        themeFrame.setOnClickListener(view -> {
            editor.putInt("pos", 0);
            editor.commit();
            applySavedTheme();
        });

        themeFrame1.setOnClickListener(view -> {
            editor.putInt("pos", 1);
            editor.commit();
            applySavedTheme();
        });
        themeFrame2.setOnClickListener(view -> {
            editor.putInt("pos", 2);
            editor.commit();
            applySavedTheme();
        });
        themeFrame3.setOnClickListener(view -> {
            editor.putInt("pos", 3);
            editor.commit();
            applySavedTheme();
        });
        themeFrame4.setOnClickListener(view -> {
            editor.putInt("pos", 4);
            editor.commit();
            applySavedTheme();
        });
        themeFrame5.setOnClickListener(view -> {
            editor.putInt("pos", 5);
            editor.commit();
            applySavedTheme();
        });
        themeFrame6.setOnClickListener(view -> {
            editor.putInt("pos", 6);
            editor.commit();
            applySavedTheme();
        });
        themeFrame7.setOnClickListener(view -> {
            editor.putInt("pos", 7);
            editor.commit();
            applySavedTheme();
        });
        themeFrame8.setOnClickListener(view -> {
            editor.putInt("pos", 8);
            editor.commit();
            applySavedTheme();
        });
        themeFrame9.setOnClickListener(view -> {
            editor.putInt("pos", 9);
            editor.commit();
            applySavedTheme();
        });
        themeFrame10.setOnClickListener(view -> {
            editor.putInt("pos", 10);
            editor.commit();
            applySavedTheme();
        });
        themeFrame11.setOnClickListener(view -> {
            editor.putInt("pos", 11);
            editor.commit();
            applySavedTheme();
        });
        themeFrame12.setOnClickListener(view -> {
            editor.putInt("pos", 12);
            editor.commit();
            applySavedTheme();
        });
        themeFrame13.setOnClickListener(view -> {
            editor.putInt("pos", 13);
            editor.commit();
            applySavedTheme();
        });
        themeFrame14.setOnClickListener(view -> {
            editor.putInt("pos", 14);
            editor.commit();
            applySavedTheme();
        });
        themeFrame15.setOnClickListener(view -> {
            editor.putInt("pos", 15);
            editor.commit();
            applySavedTheme();
        });
        themeFrame16.setOnClickListener(view -> {
            editor.putInt("pos", 16);
            editor.commit();
            applySavedTheme();
        });
        // The base switch has no case for 17, so this index takes its default branch and shows
        // theme_01, the same as index 1.
        themeFrame17.setOnClickListener(view -> {
            editor.putInt("pos", 17);
            editor.commit();
            applySavedTheme();
        });
        backButton.setOnClickListener(view -> {
            // Goes through this class's onBackPressed, so the ActivityController.leave call also
            // runs for the toolbar back image.
            onBackPressed();
        });
    }
}
