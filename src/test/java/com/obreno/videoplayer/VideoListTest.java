/*
 * Tests the video screens against three placed videos whose name, size and date each give a
 * different order. It covers the nav-menu screen's VideoFragment and ActivityVideoList: the stored
 * sort mode and direction, case-insensitive search, a list/grid toggle that survives a restart,
 * and the settings, share, up and back actions. Each test first registers the media store;
 * placeThree fills it, open starts the screen and drains the main looper, and tap fires a toolbar
 * menu item. Sort expectations are written once in ascending order and reversed for descending.
 */
package com.obreno.videoplayer;

import static com.obreno.videoplayer.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obreno.videoplayer.VideoPlayer.activity.ActivityVideoList;
import com.obreno.videoplayer.VideoPlayer.activity.NavMenuActivity;
import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppSettings;
import unnamed.VideoFragment;

/** Videos and All Videos: every video on the device, sorted, searched, as a list or a grid. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    // name, date taken and size each order these three differently, and so does the number in the name
    private static final List<String> BY_NAME = Arrays.asList("clip10.mp4", "clip2.mp4", "movie1.mkv");
    private static final List<String> BY_DATE = Arrays.asList("clip10.mp4", "movie1.mkv", "clip2.mp4");
    private static final List<String> BY_SIZE = Arrays.asList("clip2.mp4", "movie1.mkv", "clip10.mp4");
    /**
     * BY_NUMBER compares the digits in a name as a number: 1 < 2 < 10 puts movie1 first. BY_NAME
     * compares characters, so '1' before '2' puts clip10 ahead of clip2.
     */
    private static final List<String> BY_NUMBER = Arrays.asList("movie1.mkv", "clip2.mp4", "clip10.mp4");

    @Before
    public void registerMediaStore() {
        TestSupport.registerMediaStore();
    }

    private static void placeThree() throws Exception {
        // The expected lists take the second argument as the size and the third as the date.
        // Ascending size gives clip2 (100), movie1 (200), clip10 (300); ascending date gives
        // clip10, movie1, clip2.
        TestSupport.placeVideo("clip10.mp4", 300, 1_000_000_000L);
        TestSupport.placeVideo("clip2.mp4", 100, 3_000_000_000L);
        TestSupport.placeVideo("movie1.mkv", 200, 2_000_000_000L);
    }

    private static ActivityVideoList open() {
        ActivityVideoList screen = Robolectric.buildActivity(ActivityVideoList.class).setup().get();
        // Idling runs what the activity posted during setup, so the rows are loaded before any
        // check reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void tap(ActivityVideoList screen, int item) {
        ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(item, 0);
    }

    private static List<String> reversed(List<String> names) {
        // Reversing a copy keeps the shared constants intact; Collections.reverse on an
        // Arrays.asList list would reorder the constant itself.
        List<String> copy = new ArrayList<>(names);
        Collections.reverse(copy);
        return copy;
    }

    @Test
    public void videosScreenListsEveryVideoAndBackReturnsToMain() throws Exception {
        placeThree();
        NavMenuActivity screen = Robolectric.buildActivity(NavMenuActivity.class).setup().get();
        Fragment videos = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(videos instanceof VideoFragment);
        RecyclerView list = (RecyclerView) videos.getView();
        assertEquals(3, rows(list).size());
        assertTrue(rows(list).containsAll(BY_NAME));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the fragment from R.id.content and starts MainActivity; the idle above lets
        // the removal finish before the lookup.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.content));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSortIsShownAndEachSortItemAndOrderIsStoredAndApplied() throws Exception {
        placeThree();
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setSortMode(2);
        settings.setSortAscending(false);
        ActivityVideoList screen = open();
        // Stored mode 2 with a descending direction is applied on opening, so the size order comes
        // out reversed.
        assertEquals(reversed(BY_SIZE), rows(screen.recyclerView));

        // Each item's position in this array is the mode number it stores (0 name, 1 date, 2 size,
        // 3 number), as the getSortMode check in the loop asserts.
        int[] items = {R.id.name_sort_mode, R.id.date_taken_sort_mode, R.id.size_sort_mode, R.id.numeric_sort_mode};
        List<List<String>> orders = Arrays.asList(BY_NAME, BY_DATE, BY_SIZE, BY_NUMBER);
        // The order item flips the direction on each tap, so the stored descending turns ascending
        // here. The two taps in each pass make every iteration start ascending, which makes
        // orders.get(mode) the right expectation.
        tap(screen, R.id.ascending_sort_order);
        assertTrue(settings.isSortAscending());
        for (int mode = 0; mode < items.length; mode++) {
            tap(screen, items[mode]);
            assertEquals(mode, settings.getSortMode());
            assertEquals(orders.get(mode), rows(screen.recyclerView));
            tap(screen, R.id.ascending_sort_order);
            assertFalse(settings.isSortAscending());
            assertEquals(reversed(orders.get(mode)), rows(screen.recyclerView));
            tap(screen, R.id.ascending_sort_order);
        }
    }

    @Test
    public void sortingNoVideosShowsAnEmptyList() {
        ActivityVideoList screen = open();
        tap(screen, R.id.numeric_sort_mode);
        // With no videos placed, the query returns nothing, and sorting the empty list must leave
        // zero items rather than fail.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsNamesContainingTheTextIgnoringCaseAndClearingShowsAll() throws Exception {
        placeThree();
        ActivityVideoList screen = open();
        screen.searchView.setQuery("CLIP", false);
        // Waiting on the count lets the filter finish after setQuery returns. "CLIP" matches both
        // lower-case clip names, and clearing the query brings all three back in name order.
        TestSupport.waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("clip10.mp4", "clip2.mp4"), rows(screen.recyclerView));

        screen.searchView.setQuery("", false);
        TestSupport.waitFor(() -> screen.adapter.getItemCount() == 3);
        assertEquals(BY_NAME, rows(screen.recyclerView));
    }

    @Test
    public void toggleSwitchesListAndGridAndTheChoiceSurvivesARestart() throws Exception {
        placeThree();
        ActivityVideoList screen = open();
        assertFalse(screen.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        tap(screen, R.id.toggle);
        // The grid has two columns, and the toggle's icon becomes ic_list. A screen opened
        // afterwards reads the grid choice back.
        assertEquals(2, ((GridLayoutManager) screen.recyclerView.getLayoutManager()).getSpanCount());
        Toolbar toolbar = screen.findViewById(R.id.toolbar2);
        assertEquals(R.drawable.ic_list, shadowOf(toolbar.getMenu().findItem(R.id.toggle).getIcon()).getCreatedFromResId());
        assertEquals(3, rows(screen.recyclerView).size());

        ActivityVideoList again = open();
        assertTrue(again.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        tap(again, R.id.toggle);
        assertFalse(again.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void settingsShareUpAndBack() throws Exception {
        TestSupport.forgetFileProviderRoots();
        ActivityVideoList screen = open();
        tap(screen, R.id.nav_setting);
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        tap(screen, R.id.nav_share_app);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri icon = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", icon.getScheme());
        // Sharing goes through a chooser whose wrapped intent streams a content URI from the app's
        // own provider authority.
        assertEquals("com.obreno.videoplayer.provider", icon.getAuthority());

        // Both the toolbar's up arrow and the back key finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        ActivityVideoList other = open();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
