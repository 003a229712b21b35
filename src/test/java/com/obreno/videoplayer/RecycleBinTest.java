/*
 * Drives the recycle bin screen under Robolectric. Files placed in the app's recycle folder must
 * appear in the stored sort order, and toolbar items must re-sort, select all and toggle the
 * layout. Ending the action mode must clear the selection, and a JSON list stored under
 * file_entries must be parsed and logged.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obreno.videoplayer.VideoPlayer.activity.VideoPlayerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppSettings;
import unnamed.VideoListAdapter;

/** Recycle Bin: the files in the app's recycle folder. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {
    private static VideoPlayerListActivity open() {
        VideoPlayerListActivity screen = Robolectric.buildActivity(VideoPlayerListActivity.class).setup().get();
        // Idling the main looper lets posted loading and layout finish before a test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void listsTheFilesByTheStoredSortAndSelectsAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File bin = app.getExternalFilesDir(app.getString(R.string.recycler_folder_name));
        // Sizes of 30, 10 and 20 bytes with equal times make the size order differ from the name
        // order.
        TestSupport.place(bin, "b.mp4", 30, 0);
        TestSupport.place(bin, "A.mp4", 10, 0);
        TestSupport.place(bin, "C.mp4", 20, 0);
        VideoPlayerListActivity screen = open();
        assertEquals(View.GONE, screen.infoLayout.getVisibility());
        // Default settings sort by name ascending. A, b, C shows the comparison ignores case,
        // since plain String order would put C before b.
        assertEquals(Arrays.asList("A.mp4", "b.mp4", "C.mp4"), TestSupport.rows(screen.recyclerView));

        Toolbar toolbar = screen.findViewById(R.id.toolbar2);
        toolbar.getMenu().performIdentifierAction(R.id.ascending_sort_order, 0);
        // Toggling the ascending item flips the order to descending, still by name.
        assertEquals(Arrays.asList("C.mp4", "b.mp4", "A.mp4"), TestSupport.rows(screen.recyclerView));
        toolbar.getMenu().performIdentifierAction(R.id.size_sort_mode, 0);
        // The size sort keeps the descending flag, so 30, 20 and 10 bytes give b, C, A.
        assertEquals(Arrays.asList("b.mp4", "C.mp4", "A.mp4"), TestSupport.rows(screen.recyclerView));
        toolbar.getMenu().performIdentifierAction(R.id.nav_select_all, 0);
        VideoListAdapter adapter = screen.adapter;
        // All three rows are selected, so the title counts 3.
        assertEquals("3 selected", adapter.actionMode.getTitle());
        assertEquals(Arrays.asList(true, true, true), selected(screen));

        // finish ends the mode, which runs onDestroyActionMode and so clears the selection and the
        // flag.
        adapter.actionMode.finish();
        assertEquals(0, adapter.selectedItems.size());
        assertFalse(adapter.isMultiSelect);
        assertEquals(Arrays.asList(false, false, false), selected(screen));
    }

    private static List<Boolean> selected(VideoPlayerListActivity screen) {
        // Calling rows first lets the rebinding queued by notifyDataSetChanged run, so isSelected
        // reflects the current state.
        TestSupport.rows(screen.recyclerView);
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            selected.add(screen.recyclerView.findViewHolderForAdapterPosition(i).itemView.isSelected());
        }
        return selected;
    }

    @Test
    public void anEmptyFolderShowsTheInfoInsteadOfTheList() {
        VideoPlayerListActivity screen = open();
        assertEquals(View.VISIBLE, screen.infoLayout.getVisibility());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(R.id.toggle, 0);
        // The toggle switches to a grid and stores list_mode as false through the shared
        // AppSettings.
        assertTrue(screen.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(AppSettings.getInstance(screen).isListMode());
        // The toggle also starts the refresh indicator, which must stop within 500 ms of looper
        // time.
        assertTrue(screen.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void aStoredRecycleBinListIsParsedAndLogged() {
        // commit writes synchronously, so the list is stored before the screen reads it when it
        // opens.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
                .putString("file_entries", "[{\"name\":\"a.mp4\",\"path\":\"/bin/a.mp4\"}]").commit();
        open();
        // The tag must carry the name and the message the path, each with exactly the spacing the
        // screen logs.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                log -> log.tag.equals("Name : a.mp4") && log.msg.equals(" path : /bin/a.mp4")));
    }
}
