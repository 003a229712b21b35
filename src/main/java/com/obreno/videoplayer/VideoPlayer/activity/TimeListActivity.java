/*
 * Timeline screen that groups the device's videos by month for a fragment, and also keeps a
 * sortable grid or list of them in a RecyclerView. onCreate loads the videos once, turns them into
 * month-grouped file items and installs the list fragment. onResume and most menu actions call
 * refreshList, which reloads the videos, sorts them by the stored mode and order, and builds a new
 * adapter. AppSettings is the shared state: it holds the list/grid mode, sort mode and sort
 * direction read by refreshList and the menu. The search box filters whichever adapter refreshList
 * created most recently.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obreno.videoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityController;
import unnamed.AppSettings;
import unnamed.FileItem;
import unnamed.GroupMode;
import unnamed.ItemGrouper;
import unnamed.ListItem;
import unnamed.NavigationCallback;
import unnamed.VideoAdapter;
import unnamed.VideoItem;
import unnamed.VideoListFragment;
import unnamed.VideoLoader;

public class TimeListActivity extends ThemeListActivity implements NavigationCallback {
    /**
     * allItems is loaded once in onCreate for grouping, while items is reloaded and re-sorted on
     * every refreshList call.
     */
    public List<VideoItem> allItems;
    public VideoLoader mediaLoader;
    public RecyclerView recyclerView;
    public VideoListFragment listFragment;
    public List<VideoItem> items;
    public VideoAdapter adapter;
    public AppSettings settings;
    public SearchView searchView;
    /**
     * Full physical display width in pixels, passed to every adapter that refreshList builds.
     */
    public int screenWidth;
    public FrameLayout adContainer;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Needs settings and mediaLoader to be set, which onCreate does before the first call from
     * onResume. Each call reloads the videos from the loader, so sorting always starts from fresh
     * loader order.
     */
    public final void refreshList() {
        boolean listKey = settings.isListMode();
        int sortModeKey = settings.getSortMode();
        boolean ascending = settings.isSortAscending();

        items = mediaLoader.loadVideos();
        // Mode 0 sorts by name, 1 by dateTaken, 2 by size and 3 by numericName; descending swaps
        // the compared arguments. Any other mode leaves the loader's order. For example, mode 2
        // descending with sizes 10, 30 and 20 gives 30, 20, 10.
        if (sortModeKey == 0) {
            if (ascending) {
                Collections.sort(items, (v1, v2) -> v1.name.compareTo(v2.name));
            } else {
                Collections.sort(items, (v1, v2) -> v2.name.compareTo(v1.name));
            }
        } else if (sortModeKey == 1) {
            if (ascending) {
                Collections.sort(items, (v1, v2) -> v1.dateTaken.compareTo(v2.dateTaken));
            } else {
                Collections.sort(items, (v1, v2) -> v2.dateTaken.compareTo(v1.dateTaken));
            }
        } else if (sortModeKey == 2) {
            if (ascending) {
                // The size is boxed to Long here so that compareTo can be used.
                Collections.sort(items, (v1, v2) -> Long.valueOf(v1.size).compareTo(v2.size));
            } else {
                Collections.sort(items, (v1, v2) -> Long.valueOf(v2.size).compareTo(v1.size));
            }
        } else if (sortModeKey == 3) {
            if (ascending) {
                Collections.sort(items, (v1, v2) -> v1.numericName.compareTo(v2.numericName));
            } else {
                Collections.sort(items, (v1, v2) -> v2.numericName.compareTo(v1.numericName));
            }
        }

        recyclerView = findViewById(R.id.recv);
        // Tells RecyclerView that content changes do not resize the view itself, so it can skip
        // full relayouts.
        recyclerView.setHasFixedSize(true);

        // List mode gets a one-column vertical LinearLayoutManager and grid mode gets two columns.
        // The same flag goes to the adapter so its rows match the layout.
        if (listKey) {
            adapter = new VideoAdapter(TimeListActivity.this, items, screenWidth, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } else {
            adapter = new VideoAdapter(TimeListActivity.this, items, screenWidth, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        // Replaces the adapter each time. The search listener reads the field, so it always
        // filters the newest one.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back does only what the back dispatcher does.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timelist);
        ActivityController.getInstance().load(this);
        // getRealMetrics counts the whole display, including areas taken by system bars, so
        // screenWidth is the full physical width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Timeline");
        // Throws NullPointerException if the toolbar has no overflow icon.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.personal));
        adContainer = findViewById(R.id.adsfrm);
        mediaLoader = new VideoLoader(getApplicationContext());
        listFragment = new VideoListFragment();
        allItems = mediaLoader.loadVideos();
        // This local list is separate from the items field; it only feeds ItemGrouper.
        List<ListItem> items = new ArrayList<>();

        for (int position = 0; position < allItems.size(); position++) {
            File f = new File(allItems.get(position).path);
            // lastModified gives milliseconds since the epoch, or 0 if the file can't be read.
            // MONTH grouping uses this value.
            FileItem item = new FileItem(f.lastModified(), f.getName(), allItems.get(position).path);
            items.add(item);
        }
        ItemGrouper.group(items, GroupMode.MONTH);
        ItemGrouper.prepare();
        ItemGrouper.finish();

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is already in the container, so a recreated activity still ends up
        // with one list fragment.
        t.replace(R.id.container, listFragment);
        t.commit();

        // Assigned here, in onCreate, which runs before onResume and options-menu creation, the
        // first code that reads it.
        settings = AppSettings.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off; the list is refreshed only by the calls to refreshList.
        swipeRefreshLayout.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_toolbar, menu);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(getResources().getColor(R.color.personal));
        txtSearch.setHintTextColor(getResources().getColor(R.color.personal));
        ImageView searchClose = searchView.findViewById(R.id.search_close_btn);
        searchClose.setColorFilter(Color.WHITE);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Uses the searchable configuration declared for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Removes the SearchView's default width cap so it can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Clears recycled rows before filtering, so views bound to the previous result set
                // aren't reused for the filtered one.
                recyclerView.getRecycledViewPool().clear();
                adapter.new SearchFilter().filter(s);
                // Returning false leaves the SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                recyclerView.getRecycledViewPool().clear();
                adapter.new SearchFilter().filter(s);
                return false;
            }
        });

        // Search, sort, refresh and toggle are hidden. Their icon and checked state are still set
        // below, so they match the settings if they are ever shown.
        menu.findItem(R.id.search).setVisible(false);
        MenuItem toggleItem = menu.findItem(R.id.toggle);
        MenuItem sortItem = menu.findItem(R.id.mainsort);
        MenuItem refresh = menu.findItem(R.id.nav_refresh);

        sortItem.setVisible(false);
        refresh.setVisible(false);
        toggleItem.setVisible(false);

        if (settings.isListMode()) {
            toggleItem.setIcon(R.drawable.ic_grid);
        } else {
            toggleItem.setIcon(R.drawable.ic_list);
        }
        int sortMode = settings.getSortMode();
        MenuItem sortModeItem;
        // An unknown stored mode checks the name item, which also matches refreshList's behavior
        // of leaving that case unsorted by any key.
        if (sortMode == 0) {
            sortModeItem = menu.findItem(R.id.name_sort_mode);
        } else if (sortMode == 1) {
            sortModeItem = menu.findItem(R.id.date_taken_sort_mode);
        } else if (sortMode == 2) {
            sortModeItem = menu.findItem(R.id.size_sort_mode);
        } else if (sortMode == 3) {
            sortModeItem = menu.findItem(R.id.numeric_sort_mode);
        } else {
            sortModeItem = menu.findItem(R.id.name_sort_mode);
        }
        sortModeItem.setChecked(true);
        menu.findItem(R.id.ascending_sort_order).setChecked(settings.isSortAscending());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ascending_sort_order:
                // Works as a checkbox: each tap flips the checked state, stores the new direction
                // and re-sorts.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortAscending(true);
                    refreshList();
                } else {
                    item.setChecked(false);
                    settings.setSortAscending(false);
                    refreshList();
                }
                break;
            case R.id.nav_setting:
                startActivity(new Intent(TimeListActivity.this, SettingsActivity.class));
                break;
            case R.id.nav_share_app:
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); // application icon
                try {
                    // Writes the launcher icon as a PNG into external cache so it can be attached
                    // to the share intent. PNG is lossless, so the quality argument of 100 has no
                    // effect.
                    File file = new File(this.getExternalCacheDir() + "/music_player.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    // The file is exposed through the FileProvider registered under the package
                    // name plus ".provider", giving the receiving app a content URI.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TimeListActivity.this, getPackageName() + ".provider", file));
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                } catch (Exception e) {
                    // Any failure in writing the file or building the intent is only printed, and
                    // no chooser is shown.
                    e.printStackTrace();
                }
                break;
            case R.id.toggle:
                if (!settings.isListMode()) {
                    // The setting is stored before refreshList, because refreshList reads isListMode()
                    // to pick the layout.
                    settings.setListMode(true);
                    refreshList();
                    item.setIcon(R.drawable.ic_grid);
                    settings.setListMode(true);
                } else {
                    settings.setListMode(false);
                    refreshList();
                    item.setIcon(R.drawable.ic_list);
                    settings.setListMode(false);
                }
                break;
            case R.id.search:
                // Returns early, so it is the only case that skips the refreshList call after the
                // switch.
                return true;
            case R.id.name_sort_mode:
                // Acts only when this mode isn't already checked, so tapping the current mode
                // changes nothing here.
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortMode(0);
                    refreshList();
                }
                break;
            case R.id.date_taken_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortMode(1);
                    refreshList();
                }
                break;
            case R.id.size_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortMode(2);
                    refreshList();
                }
                break;
            case R.id.numeric_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    settings.setSortMode(3);
                    refreshList();
                }
                break;
        }

        // Runs after every other case, including settings and share. Sort and toggle actions
        // therefore reload the list a second time.
        refreshList();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects setting or file changes made while the
        // activity was paused.
        refreshList();
    }
}
