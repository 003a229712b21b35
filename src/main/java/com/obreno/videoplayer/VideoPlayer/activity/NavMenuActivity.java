/*
 * Hosts a VideoFragment in the content container and returns the user to MainActivity on back. On
 * a fresh start without saved state, and with an intent present, it puts a new VideoFragment into
 * the container with a fade transition and records it on the back stack as video, unless a
 * VideoFragment is already there. Restored instances skip this and keep the fragments that the
 * fragment manager restored.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obreno.videoplayer.MainActivity;
import com.obreno.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityController;
import unnamed.VideoFragment;

public class NavMenuActivity extends ThemeListActivity {

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // After the dispatcher has handled back, MainActivity is started explicitly.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_navmenu);
        ActivityController.getInstance().setUp(this);
        List<Integer> menuResources = new ArrayList<>();
        menuResources.add(R.menu.activity_bottom_drawer);
        if (bundle == null && getIntent() != null) {
            VideoFragment vfrag = new VideoFragment();
            FragmentManager manager = getSupportFragmentManager();
            Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.content);
            // Compares exact classes, so a subclass of VideoFragment already in the container
            // would still be replaced.
            if (currentFrag == null || !VideoFragment.class.equals(currentFrag.getClass())) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.replace(R.id.content, vfrag);
                fragmentTransaction.addToBackStack("video");
                fragmentTransaction.commit();
            }
        }
    }
}
