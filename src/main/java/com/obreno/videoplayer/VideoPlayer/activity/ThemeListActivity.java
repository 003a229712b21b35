/*
 * Base activity that sets the app style, then paints the window with one of the numbered theme
 * drawables chosen by the stored "pos" index. Subclasses call its onCreate first, so every one of
 * them opens with the saved background. The static applyThemeBackground can also be called at any
 * time to repaint an already visible window. The ResourceHelper owned here is released when the
 * activity is destroyed.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.kabouzeid.appthemehelper.common.ATHToolbarActivity;
import com.obreno.videoplayer.R;

import unnamed.AppSettings;
import unnamed.ResourceHelper;
import unnamed.ThemeColors;
import unnamed.ThemeHelper;

public class ThemeListActivity extends ATHToolbarActivity {
    public ResourceHelper resourceHelper = new ResourceHelper();

    @SuppressLint("ResourceType")
    public static void applyThemeBackground(Activity context, int id) {
        Window w = context.getWindow();
        Drawable drawable;
        switch (id) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.theme);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.theme_01);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.theme_02);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.theme_03);
                break;
            case 4:
                drawable = context.getResources().getDrawable(R.drawable.theme_04);
                break;
            case 5:
                drawable = context.getResources().getDrawable(R.drawable.theme_05);
                break;
            case 6:
                drawable = context.getResources().getDrawable(R.drawable.theme_06);
                break;
            case 7:
                drawable = context.getResources().getDrawable(R.drawable.theme_07);
                break;
            case 8:
                drawable = context.getResources().getDrawable(R.drawable.theme_08);
                break;
            case 9:
                drawable = context.getResources().getDrawable(R.drawable.theme_09);
                break;
            case 10:
                drawable = context.getResources().getDrawable(R.drawable.theme_10);
                break;
            case 11:
                drawable = context.getResources().getDrawable(R.drawable.theme_11);
                break;
            case 12:
                drawable = context.getResources().getDrawable(R.drawable.theme_12);
                break;
            case 13:
                drawable = context.getResources().getDrawable(R.drawable.theme_13);
                break;
            case 14:
                drawable = context.getResources().getDrawable(R.drawable.theme_14);
                break;
            case 15:
                drawable = context.getResources().getDrawable(R.drawable.theme_15);
                break;
            case 16:
                drawable = context.getResources().getDrawable(R.drawable.theme_16);
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.theme_01);
                break;
        }


        // The window only paints the status and navigation bar colors itself when this flag is
        // set. Making both bars transparent lets the background drawable show behind them.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(context.getResources().getColor(android.R.color.transparent));
        w.setNavigationBarColor(context.getResources().getColor(android.R.color.transparent));
        // Set last, so it replaces any window background that the applied style provided.
        w.setBackgroundDrawable(drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // every stored general theme uses the same style
        switch (AppSettings.getInstance(ThemeListActivity.this).preferences.getString("general_theme", "light")) {
            case "light":
            default:
                // setTheme has to run before super.onCreate, so the style is in place before any
                // view is inflated.
                setTheme(R.style.Theme_Phonograph);
                break;

        }
        super.onCreate(savedInstanceState);
        // applyThemeBackground, called below, sets the status bar to transparent afterwards, and
        // that later value is the one that remains.
        getWindow().setStatusBarColor(ThemeColors.statusBarColor(this));
        ThemeHelper.applyTheme(this);

        SharedPreferences pref = getSharedPreferences("theme", MODE_PRIVATE);
        // Defaults to 1 (theme_01) when no index has been stored yet.
        applyThemeBackground(ThemeListActivity.this, pref.getInt("pos", 1));
    }


    @Override
    public void onDestroy() {
        // Releases the helper before the framework tears the activity down in super.onDestroy.
        resourceHelper.release();
        super.onDestroy();
    }
}
