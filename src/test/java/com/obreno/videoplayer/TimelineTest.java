/*
 * Tests the timeline, which groups videos into month sections, each headed by a "Month Year" row
 * and listed newest first. The grouping is tested both on the full TimeListActivity screen and
 * through ItemGrouper directly. The helper time builds exact instants, and group runs
 * ItemGrouper's static group, prepare and finish calls in that order and returns the rows. The
 * screen test also checks the toolbar's title, the hidden layout toggle, and the settings, share
 * and back actions.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;
import com.obreno.videoplayer.VideoPlayer.activity.TimeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.FileItem;
import unnamed.GroupMode;
import unnamed.ItemGrouper;
import unnamed.ListItem;

/** Timeline: the videos grouped by month, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, seconds and milliseconds included, so each instant is exact to
        // the millisecond in the default time zone; months are the zero-based Calendar constants.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static List<String> group(ListItem... items) {
        ItemGrouper.group(Arrays.asList(items), GroupMode.MONTH);
        // The rows from prepare are copied before finish is called, so the returned list does not
        // depend on what finish does to ItemGrouper's static state.
        List<String> rows = new ArrayList<>(ItemGrouper.prepare());
        ItemGrouper.finish();
        return rows;
    }

    @Test
    public void timelineShowsEachMonthNewestFirstWithItsVideos() throws Exception {
        TestSupport.registerMediaStore();
        TestSupport.placeVideo("old.mp4", 10, time(2026, Calendar.NOVEMBER, 3, 12, 0));
        TestSupport.placeVideo("new.mp4", 20, time(2026, Calendar.DECEMBER, 9, 12, 0));
        TestSupport.placeVideo("mid.mkv", 30, time(2026, Calendar.NOVEMBER, 20, 12, 0));
        TimeListActivity screen = Robolectric.buildActivity(TimeListActivity.class).setup().get();
        // Idling the main looper runs the work the screen posted while starting, so the rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter rows = ((ListView) screen.listFragment.getView()).getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(rows.getItem(i));
        }
        // The list view mixes header rows with file names, and November 20 comes before November 3
        // inside its month. The recycler view checked next holds the same three files in name
        // order.
        assertEquals(Arrays.asList("December 2026", "new.mp4", "November 2026", "mid.mkv", "old.mp4"), shown);
        assertEquals(Arrays.asList("mid.mkv", "new.mp4", "old.mp4"), TestSupport.rows(screen.recyclerView));

        Toolbar toolbar = screen.findViewById(R.id.toolbar2);
        assertEquals("Timeline", toolbar.getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.toggle).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        TestSupport.forgetFileProviderRoots();
        toolbar.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.obreno.videoplayer.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthsSplitAtTheirFirstMillisecondAndYearsAreKeptApart() {
        // One millisecond before December 1 00:00 is November 30 23:59:59.999, so that item must
        // land under November. The December 2025 item gets its own header, so months are keyed
        // together with their year. The input order differs from the result, so the grouper does
        // the sorting.
        FileItem lastOfNovember = new FileItem(time(2026, Calendar.DECEMBER, 1, 0, 0) - 1, "nov.mp4", "/nov.mp4");
        FileItem firstOfDecember = new FileItem(time(2026, Calendar.DECEMBER, 1, 0, 0), "dec.mp4", "/dec.mp4");
        FileItem yearBefore = new FileItem(time(2025, Calendar.DECEMBER, 15, 0, 0), "dec25.mp4", "/dec25.mp4");
        assertEquals(Arrays.asList("December 2026", "dec.mp4", "November 2026", "nov.mp4", "December 2025", "dec25.mp4"),
                group(yearBefore, lastOfNovember, firstOfDecember));
    }

    @Test
    public void itemsOfOneMonthAreNewestFirst() {
        assertEquals(Arrays.asList("March 2026", "c.mp4", "b.mp4", "a.mp4"), group(
                new FileItem(time(2026, Calendar.MARCH, 2, 8, 0), "b.mp4", "/b.mp4"),
                new FileItem(time(2026, Calendar.MARCH, 1, 8, 0), "a.mp4", "/a.mp4"),
                new FileItem(time(2026, Calendar.MARCH, 30, 8, 0), "c.mp4", "/c.mp4")));
    }

    @Test
    public void noItemsGiveNoRows() {
        assertEquals(Collections.emptyList(), group());
    }
}
