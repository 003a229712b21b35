package com.obreno.videoplayer.VideoPlayer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obreno.videoplayer.MainActivity;
import com.obreno.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoFragment;
import unnamed.kc;
import unnamed.md;
import unnamed.vd;
import unnamed.vg7;
import unnamed.wc;

/**
 * Hosts VideoFragment in R.id.content.
 */
public class NavMenuActivity extends ThemeListActivity {

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Does not call super. It opens MainActivity without finishing this activity.
     */
    @Override
    public void onBackPressed() {
        p.a();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_navmenu);
        vg7.b().f(this);
        List<Integer> menuResources = new ArrayList<>();
        menuResources.add(R.menu.activity_bottom_drawer);
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (bundle == null && getIntent() != null) {
            VideoFragment vfrag = new VideoFragment();
            md manager = w();
            wc currentFrag = w().H(R.id.content);
            // Exact class match, so a subclass of VideoFragment in the container still gets
            // replaced.
            if (currentFrag == null || !VideoFragment.class.equals(currentFrag.getClass())) {
                vd fragmentTransaction = new kc(manager);
                // 4099 is the fade transition
                fragmentTransaction.f = 4099;
                fragmentTransaction.f(R.id.content, vfrag);
                if (!fragmentTransaction.h) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                fragmentTransaction.g = true;
                fragmentTransaction.i = "video";
                fragmentTransaction.c();
            }
        }
    }
}
