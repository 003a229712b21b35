/*
 * Lists every file in an app-specific external folder, named by the recycler_folder_name string
 * resource, as video items in a list or a two-column grid. onCreate measures the screen width,
 * wires the toolbar and views, reads the settings instance, then calls loadFiles, which rebuilds
 * and sorts fileList and passes it to setupRecyclerView, which makes a new adapter. Menu actions
 * save sort mode, sort order or layout to the settings and then reload, so later loads use them.
 * Search text goes to the adapter's filter, and select all starts an action mode on the current
 * adapter. prefs and infoLayout must be set before loadFiles runs.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obreno.videoplayer.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import unnamed.AppSettings;
import unnamed.FileEntry;
import unnamed.VideoItem;
import unnamed.VideoListAdapter;
import unnamed.VideoLoader;

public class VideoPlayerListActivity extends ThemeListActivity {
    /**
     * Shared settings instance that supplies and stores sort mode, sort order and list mode; each
     * load reads it again.
     */
    public AppSettings prefs;
    /**
     * Replaced on every setupRecyclerView call, so filter and selection state held by it last only
     * until the next reload.
     */
    public VideoListAdapter adapter;
    /**
     * Rebuilt by each loadFiles call and handed to the new adapter; setupRecyclerView needs it
     * non-null.
     */
    public List<VideoItem> fileList;
    public RecyclerView recyclerView;
    public LinearLayout infoLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Full display width in pixels from getRealMetrics, passed to every adapter.
     */
    public int screenWidth;
    /**
     * Set in onCreateOptionsMenu, so it stays null until the menu has been created.
     */
    public SearchView searchView;
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reads the folder contents into fresh VideoItems, sorts them and rebuilds the recycler view;
     * it runs at creation and after each menu action except search and select all.
     */
    public void loadFiles() {

        String fileEntriesJson = AppSettings.getInstance(getApplicationContext()).getFileEntriesJson();

        if (!fileEntriesJson.equalsIgnoreCase("")) {
            Type type = new TypeToken<ArrayList<FileEntry>>() {}.getType();
            List<FileEntry> fileEntries = new Gson().fromJson(fileEntriesJson, type);
            for (int i=0; i<fileEntries.size();i++) {
                Log.e("Name : "+fileEntries.get(i).name," path : "+fileEntries.get(i).path);
            }
        }
        try {
            // The folder is created when missing so the isDirectory check can pass on first run.
            File myDir = new File(String.valueOf(getExternalFilesDir(getResources().getString(R.string.recycler_folder_name))));
            if (!myDir.exists())
                myDir.mkdirs();
            // A new list is made before the directory check, so if the folder cannot be used the
            // list stays empty and setupRecyclerView shows the info layout.
            fileList = new ArrayList<>();
            if (myDir.isDirectory()) {
                // Each entry, subfolders included, becomes an item; size is the byte length and
                // dateTaken the last-modified time in milliseconds.
                File[] listFile = myDir.listFiles();
                for (int i = 0; i < listFile.length; i++) {
                    VideoItem item = new VideoItem();
                    item.path = listFile[i].getAbsolutePath();
                    item.name = listFile[i].getName();
                    item.size = listFile[i].length();
                    item.dateTaken = listFile[i].lastModified();
                    // numericName is the key for sort mode 3.
                    item.numericName = VideoLoader.numberIn(item.name);
                    fileList.add(item);

                }
                // Sorts by the saved sort mode (0 or unknown name, case-insensitive; 1 file time;
                // 2 size; 3 numeric) and order. For example "b.mp4", "A.mp4", "C.mp4" by name,
                // descending, becomes "C.mp4", "b.mp4", "A.mp4". A null name compares equal, and
                // the sort is stable, so such items keep their listFiles order.
                final int sortMode = prefs.getSortMode();
                final boolean ascending = prefs.isSortAscending();
                Collections.sort(fileList, new Comparator<VideoItem>() {
                    @Override
                    public int compare(VideoItem o1, VideoItem o2) {
                        // Swapping the operands sets the direction. With ascending true, p2 is o1
                        // and p1 is o2, so for o1 of size 20 and o2 of size 10 the result is
                        // Long.compare(20, 10) = 1 and the 10 byte file comes first; with
                        // ascending false the same pair gives -1 and the 20 byte file comes first.
                        VideoItem p1 = ascending ? o2 : o1;
                        VideoItem p2 = ascending ? o1 : o2;
                        switch (sortMode) {
                            case 1: return p2.dateTaken.compareTo(p1.dateTaken);
                            case 2: return Long.compare(p2.size, p1.size);
                            case 3: return p2.numericName.compareTo(p1.numericName);
                        }
                        if (p2.name != null && p1.name != null) {
                            return p2.name.compareToIgnoreCase(p1.name);
                        }
                        return 0;
                    }
                });

            }

            // Layout is read after sorting; setupRecyclerView then builds a fresh adapter over the
            // sorted list.
            boolean isList = prefs.isListMode();
            setupRecyclerView(isList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the recycler view, toggles the empty-state layout and installs a new adapter and
     * layout manager over fileList. isList is unboxed at the branch, so a null argument throws,
     * and infoLayout must already have been found.
     */
    @SuppressLint("WrongConstant")
    public final void setupRecyclerView(Boolean isList) {
        recyclerView = findViewById(R.id.recv);
        // The info layout shows only when the folder yielded no items.
        if (fileList.size() > 0) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
        if (isList) {
            // The last adapter argument mirrors isList: true here with a vertical list, false
            // below with the grid.
            adapter = new VideoListAdapter(this, fileList, screenWidth,true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new VideoListAdapter(this, fileList, screenWidth,false);
            // Two columns in grid mode.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, including the toolbar up arrow, goes through the back dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getIntent().getStringExtra("name");
        toolbar.setTitle("Recycle Bin");
        // requireNonNull throws if the toolbar has no overflow icon; otherwise the icon is tinted
        // with the personal colour.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.personal));
        prefs = AppSettings.getInstance(getApplicationContext());
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is turned off; the spinner is only shown from onOptionsItemSelected.
        swipeRefresh.setEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        infoLayout = findViewById(R.id.info_ll);
        loadFiles();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hide_list_toolbar, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Colours the search field's text and hint and the clear button, found by their support
        // library view ids.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.personal));
        searchEditText.setHintTextColor(getResources().getColor(R.color.personal));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // An unbounded width lets the expanded search field fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);

        // Both submitted and typed text run a new filter on the current adapter after emptying the
        // recycled view pool, so rows are bound fresh instead of reused; returning false leaves
        // the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                recyclerView.getRecycledViewPool().clear();
                adapter.new SearchFilter().filter(query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                recyclerView.getRecycledViewPool().clear();
                adapter.new SearchFilter().filter(newText);
                return false;
            }
        });
        // The toggle shows the layout it would switch to: the grid icon while in list mode, the
        // list icon in grid mode.
        MenuItem item = menu.findItem(R.id.toggle);
        boolean isList = prefs.isListMode();
        if (isList) item.setIcon(R.drawable.ic_grid);
        else item.setIcon(R.drawable.ic_list);
        MenuItem item1;
        // Sort modes: 0 name, 1 date taken, 2 size, 3 numeric
        switch (prefs.getSortMode()) {
            case 1:
                item1 = menu.findItem(R.id.date_taken_sort_mode);
                break;
            case 2:
                item1 = menu.findItem(R.id.size_sort_mode);
                break;
            case 3:
                item1 = menu.findItem(R.id.numeric_sort_mode);
                break;
            default:
                item1 = menu.findItem(R.id.name_sort_mode);
                break;
        }
        // Only the saved sort mode is checked here; an unknown mode checks name, matching the
        // comparator's fallback.
        item1.setChecked(true);
        item1 = menu.findItem(R.id.ascending_sort_order);
        // The order checkbox mirrors the saved ascending flag.
        item1.setChecked(prefs.isSortAscending());
        item1 = menu.findItem(R.id.nav_modify);
        // nav_modify is always hidden on this screen.
        item1.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The order item toggles on each tap: becoming checked saves ascending true, becoming
            // unchecked saves false.
            case R.id.ascending_sort_order:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    prefs.setSortAscending(true);
                } else {
                    item.setChecked(false);
                    prefs.setSortAscending(false);
                }
                break;
            case R.id.size_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    prefs.setSortMode(2);
                }
                break;
            case R.id.date_taken_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    prefs.setSortMode(1);
                }
                break;
            case R.id.name_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    prefs.setSortMode(0);
                }
                break;
            case R.id.numeric_sort_mode:
                if (!item.isChecked()) {
                    item.setChecked(true);
                    prefs.setSortMode(3);
                }
                break;
            case R.id.nav_select_all:
                // Runs only with a non-empty list and no active action mode. Each position from 0
                // to the adapter's videoList size minus one is marked, so with 5 entries the title
                // reads 5 selected.
                if (fileList.size() > 0) {
                    VideoListAdapter listAdapter = adapter;
                    if (listAdapter.actionMode == null) {
                        listAdapter.selectedItems.clear();
                        for (int i = 0; i < listAdapter.videoList.size(); i++) {
                            listAdapter.selectedItems.put(i, true);
                        }
                        ActionMode mode = listAdapter.actionMode =
                                ((AppCompatActivity) listAdapter.context).startSupportActionMode(listAdapter.actionModeCallback);
                        listAdapter.isMultiSelect = true;
                        mode.setTitle(String.format("%d selected", listAdapter.selectedItems.size()));
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Returns early: the reload below would replace the adapter that holds the selection.
                return true;
            case R.id.toggle:
                // The recycler view is rebuilt in the new layout before the setting is saved; the
                // reload below then rebuilds it again from the saved value.
                if (!prefs.isListMode()) {
                    setupRecyclerView(true);
                    item.setIcon(R.drawable.ic_grid);
                    prefs.setListMode(true);
                } else {
                    setupRecyclerView(false);
                    item.setIcon(R.drawable.ic_list);
                    prefs.setListMode(false);
                }
                break;
            case R.id.search:
               // Expanding search returns at once, without a reload.
               return true;
            default:
                break;
        }
        // Every other item but select all, including unknown ids, reloads the list and shows the
        // spinner for 500 ms.
        swipeRefresh.setRefreshing(true);
        loadFiles();
        // The handler uses the calling thread's looper, here the main thread, so hiding the
        // spinner runs on the UI thread after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 500);
        return super.onOptionsItemSelected(item);
    }
}
