/*
 * Runs the app headless under Robolectric as a manual tool. It registers the test MediaStore
 * provider and copies the given video and recycle bin folders into emulated storage. It then
 * builds MainActivity and, if asked, clicks the button whose text matches open and builds the
 * activity that click started. Finally it drains the main looper and prints the visible texts of
 * the resulting screen.
 */
package com.obreno.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command, not part of the test run: mvn -B test -Dtest=Launch -Dvideos=DIR [-Dbin=DIR]
 * [-Dopen="All Videos"]. It starts MainActivity in Robolectric, taps the named button and prints
 * the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // The provider must exist before any screen queries MediaStore, so it is registered first.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // A missing videos or bin property skips that copy and leaves the folder empty.
        copy(System.getProperty("videos"), MediaStoreProvider.folder());
        copy(System.getProperty("bin"), app.getExternalFilesDir(app.getString(R.string.recycler_folder_name)));
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String open = System.getProperty("open");
        if (open != null) {
            View button = find(screen.getWindow().getDecorView(), open);
            if (button == null) {
                throw new IllegalArgumentException("no button named " + open);
            }
            button.performClick();
            // The click only records the intent it started. The next activity is then built by
            // hand from that intent's class name, and given the same intent so its extras reach
            // it.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // Runs pending posted work, such as list loading and layout, so the printed views hold
        // their final text.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void copy(String from, File to) throws Exception {
        if (from == null) {
            return;
        }
        to.mkdirs();
        // Only the folder's direct entries are copied. A name already present in the target makes
        // Files.copy throw FileAlreadyExistsException.
        for (File file : new File(from).listFiles()) {
            Files.copy(file.toPath(), new File(to, file.getName()).toPath());
        }
    }

    private static View find(View view, String text) {
        // The search is depth-first and the first match wins. Button is a TextView, so a button is
        // found by its exact label, case and spacing included.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Toolbar is checked before TextView so its title prints with its own prefix. Other
        // TextViews print indented by two spaces, and empty ones are skipped.
        if (view instanceof Toolbar) {
            System.out.println("Toolbar title: " + ((Toolbar) view).getTitle());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
