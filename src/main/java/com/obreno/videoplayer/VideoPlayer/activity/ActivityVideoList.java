/*
 * Shows the device's videos in a RecyclerView, loaded through VideoLoader and sorted and laid out
 * according to the shared AppSettings. onCreate sets up the toolbar, reads the full screen width
 * and creates the loader. onResume and the menu actions then call refreshVideoList, which reloads
 * the list, sorts it and builds a fresh VideoAdapter as a single-column list or a two-column grid.
 * The options menu mirrors the stored list mode, sort mode and sort order, writes changes back to
 * settings, and passes search text to the current adapter's filter. The search listener relies on
 * the adapter and RecyclerView that refreshVideoList assigns.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obreno.videoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityController;
import unnamed.AppSettings;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoLoader;

public class ActivityVideoList extends ThemeListActivity {
    public AppSettings settings;
    public VideoLoader videoLoader;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Replaced on every refreshVideoList call by a freshly loaded list, which is then sorted in
     * place before being handed to the new adapter.
     */
    public List<VideoItem> videos;
    public SearchView searchView;
    /**
     * Full display width in pixels, read once in onCreate and passed to each new VideoAdapter.
     */
    public int screenWidth;

    /**
     * Treats the toolbar's up arrow like the back key, so both paths also notify
     * ActivityController.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The dispatcher handles back first, and only then is ActivityController told that this
        // activity is leaving.
        getOnBackPressedDispatcher().onBackPressed();
        ActivityController.getInstance().leave(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        ActivityController.getInstance().setUp(this);
        ActivityController.getInstance().load(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas used by system bars, so
        // screenWidth can be larger than the app window's width.
        display.getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        toolbar.setTitle("All Videos");
        Drawable drawable = toolbar.getOverflowIcon();
        // Throws NullPointerException if the toolbar has no overflow icon, which ends onCreate
        // before the loader is created.
        Objects.requireNonNull(drawable).setTint(getResources().getColor(R.color.personal));
        settings = AppSettings.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off; instead the list is rebuilt in onResume and after menu
        // actions.
        swipeToRefresh.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Created last in onCreate; refreshVideoList, first reached through onResume, needs both
        // this loader and settings to be set.
        videoLoader = new VideoLoader(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_toolbar, menu);
        // The search item's action view must be an appcompat SearchView, or this cast throws.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.personal));
        searchEditText.setHintTextColor(getResources().getColor(R.color.personal));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the expanded search field use the full toolbar width instead of the default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Drops cached row views before filtering; returning false leaves the SearchView's
                // own handling of the query in place.
                recyclerView.getRecycledViewPool().clear();
                // Uses the adapter field set by refreshVideoList, so a refresh must have run
                // before any query arrives.
                adapter.new SearchFilter().filter(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Filters on every keystroke with the same steps as submit, so results change
                // while the user types.
                recyclerView.getRecycledViewPool().clear();
                adapter.new SearchFilter().filter(text);
                return false;
            }
        });
        MenuItem item = menu.findItem(R.id.toggle);
        boolean isList = settings.isListMode();
        // The icon shows the mode a tap switches to: the grid icon while in list mode, the list
        // icon while in grid mode.
        if (isList) {
            item.setIcon(R.drawable.ic_grid);
        } else {
            item.setIcon(R.drawable.ic_list);
        }
        MenuItem sortModeItem;
        // Stored sort modes map to checkable items: 0 name, 1 date taken, 2 size, 3 numeric; any
        // other value checks the name item, so a stored 7 shows name as selected.
        int sortMode = settings.getSortMode();
        if (sortMode == 0) {
            sortModeItem = menu.findItem(R.id.name_sort_mode);
        } else if (sortMode == 1) {
            sortModeItem = menu.findItem(R.id.date_taken_sort_mode);
        } else if (sortMode == 2) {
            sortModeItem = menu.findItem(R.id.size_sort_mode);
        } else if (sortMode != 3) {
            sortModeItem = menu.findItem(R.id.name_sort_mode);
        } else {
            sortModeItem = menu.findItem(R.id.numeric_sort_mode);
        }
        sortModeItem.setChecked(true);
        boolean ascending = settings.isSortAscending();
        // The ascending flag is a separate checkbox, independent of which sort mode is checked.
        menu.findItem(R.id.ascending_sort_order).setChecked(ascending);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isChecked;
        switch (item.getItemId()) {
            case R.id.ascending_sort_order:
                // Flips the ascending flag: an unchecked item becomes checked and stores
                // ascending, a checked one becomes unchecked and stores descending.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortAscending(true);
                    refreshVideoList();
                } else {
                    item.setChecked(false);
                    settings.setSortAscending(false);
                    refreshVideoList();
                }
                break;
            case R.id.date_taken_sort_mode:
                // Sort mode items store and refresh only when they were not already checked, so
                // picking the current mode changes no setting here.
                isChecked = item.isChecked();
                if (!isChecked) {
                    item.setChecked(true);
                    settings.setSortMode(1);
                    refreshVideoList();
                }
                break;
            case R.id.name_sort_mode:
                isChecked = item.isChecked();
                if (!isChecked) {
                    item.setChecked(true);
                    settings.setSortMode(0);
                    refreshVideoList();
                }
                break;
            case R.id.nav_setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_share_app:
                // Writes the launcher icon as a full-quality PNG into the external cache directory
                // and shares it through a FileProvider whose authority is the package name plus
                // .provider, with the app name as subject and as the first text line, followed by
                // a line ending in the package name. Any exception is only printed, and handling
                // continues to the refresh below.
                try {
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("image/*");
                    File f = new File(getExternalCacheDir() + "/music_player.png");
                    FileOutputStream outputStream = new FileOutputStream(f);
                    icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    share.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    share.putExtra("android.intent.extra.TEXT", getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    share.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getPackageName() + ".provider", f));
                    startActivity(Intent.createChooser(share, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.numeric_sort_mode:
                isChecked = item.isChecked();
                if (!isChecked) {
                    item.setChecked(true);
                    settings.setSortMode(3);
                    refreshVideoList();
                }
                break;
            case R.id.search:
                // Search returns at once, so it skips the trailing refresh and the superclass
                // handler.
                return true;
            case R.id.size_sort_mode:
                isChecked = item.isChecked();
                if (!isChecked) {
                    item.setChecked(true);
                    settings.setSortMode(2);
                    refreshVideoList();
                }
                break;
            case R.id.toggle:
                // The new mode is stored before refreshVideoList so the rebuild picks the matching
                // layout manager; the icon then shows the mode the next tap will select.
                if (!settings.isListMode()) {
                    settings.setListMode(true);
                    refreshVideoList();
                    item.setIcon(R.drawable.ic_grid);
                    settings.setListMode(true);
                } else {
                    settings.setListMode(false);
                    refreshVideoList();
                    item.setIcon(R.drawable.ic_list);
                    settings.setListMode(false);
                }
        }
        // Every item except search reaches this reload, including settings and share, so items
        // that already refreshed above load and sort the list again.
        refreshVideoList();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the activity, so the list reflects the current files and
        // stored settings.
        refreshVideoList();
    }

    // Sort modes: 0 name, 1 date taken, 2 size, 3 numeric
    public final void refreshVideoList() {
        // Each call reads the current settings and reloads the full list from VideoLoader; nothing
        // from the previous list or adapter is reused.
        boolean isList = settings.isListMode();
        int sortMode = settings.getSortMode();
        boolean ascending = settings.isSortAscending();
        videos = videoLoader.loadVideos();
        // Descending order swaps the comparator's operands instead of reversing the list;
        // Collections.sort is stable, so items with equal keys keep the loader's order. For
        // example, names b, a, c become a, b, c ascending and c, b, a descending.
        if (sortMode == 0) {
            if (ascending) {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return lhs.name.compareTo(rhs.name);
                    }
                });
            } else {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return rhs.name.compareTo(lhs.name);
                    }
                });
            }
        } else if (sortMode == 1) {
            if (ascending) {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return lhs.dateTaken.compareTo(rhs.dateTaken);
                    }
                });
            } else {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return rhs.dateTaken.compareTo(lhs.dateTaken);
                    }
                });
            }
        } else if (sortMode == 2) {
            if (ascending) {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        // Sizes are compared as Long values, ascending from smallest and
                        // descending from largest.
                        return Long.valueOf(lhs.size).compareTo(Long.valueOf(rhs.size));
                    }
                });
            } else {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return Long.valueOf(rhs.size).compareTo(Long.valueOf(lhs.size));
                    }
                });
            }
        } else if (sortMode == 3) {
            if (ascending) {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return lhs.numericName.compareTo(rhs.numericName);
                    }
                });
            } else {
                Collections.sort(videos, new Comparator<VideoItem>() {
                    public int compare(VideoItem lhs, VideoItem rhs) {
                        return rhs.numericName.compareTo(lhs.numericName);
                    }
                });
            }
        }
        recyclerView = findViewById(R.id.recv);
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so it can
        // skip re-measuring on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // List mode shows a single column, otherwise a two-column grid
        if (isList) {
            // The last argument passes the list mode on to the adapter, and the vertical
            // LinearLayoutManager gives one item per row.
            adapter = new VideoAdapter(this, videos, screenWidth, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // Returning here keeps the grid setup below from replacing the list setup.
            return;
        }
        adapter = new VideoAdapter(this, videos, screenWidth, false);
        // Grid mode always uses two columns, whatever the screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

}
