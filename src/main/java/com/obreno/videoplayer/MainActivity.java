/*
 * Builds the start screen. Each button in the layout opens one screen, paired with it by position
 * in two parallel arrays. On every creation it checks the storage-read permission that fits the
 * device's Android version and asks for it if it is not granted. Theme handling is inherited from
 * ThemeListActivity.
 */
package com.obreno.videoplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obreno.videoplayer.VideoPlayer.activity.ActivityVideoList;
import com.obreno.videoplayer.VideoPlayer.activity.NavMenuActivity;
import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;
import com.obreno.videoplayer.VideoPlayer.activity.ThemeActivity;
import com.obreno.videoplayer.VideoPlayer.activity.ThemeListActivity;
import com.obreno.videoplayer.VideoPlayer.activity.TimeListActivity;
import com.obreno.videoplayer.VideoPlayer.activity.VideoPlayerListActivity;
import com.obreno.videoplayer.VideoPlayer.activity.WebViewActivity;

/**
 * The start: asks for the permission to read videos and opens each screen from its button.
 */
public class MainActivity extends ThemeListActivity {
    /**
     * BUTTONS and SCREENS are read with the same index, so both arrays must keep the same length
     * and order. An extra button with no screen would throw ArrayIndexOutOfBoundsException in
     * onCreate.
     */
    private static final int[] BUTTONS = {R.id.btn_videos, R.id.btn_all_videos, R.id.btn_timeline,
            R.id.btn_recycle_bin, R.id.btn_themes, R.id.btn_settings, R.id.btn_privacy_policy};
    private static final Class<?>[] SCREENS = {NavMenuActivity.class, ActivityVideoList.class,
            TimeListActivity.class, VideoPlayerListActivity.class, ThemeActivity.class,
            SettingsActivity.class, WebViewActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < BUTTONS.length; i++) {
            Class<?> screen = SCREENS[i];
            // The class is copied into a local on each pass so every listener keeps its own
            // screen. For example, i = 2 pairs btn_timeline with TimeListActivity.
            findViewById(BUTTONS[i]).setOnClickListener(view -> startActivity(new Intent(this, screen)));
        }
        // From API 33, reading videos needs READ_MEDIA_VIDEO; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and uses request code 1, so onCreate never waits for the
            // user's answer.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }
}
