/*
 * Extends VideoAdapter with a selection keyed by adapter position. selectedItems marks the chosen
 * rows, and onBindViewHolder paints them light grey and marks them selected. The action mode
 * callback owns the reset: when the mode ends, it clears the selection and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;

import java.util.List;

/**
 * The recycle bin's adapter: a VideoAdapter whose items can be selected in an action mode.
 */
public class VideoListAdapter extends VideoAdapter {
    /**
     * Keys are adapter positions. A missing key reads as false, so unselected rows need no entry.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    public ActionMode actionMode;
    public boolean isMultiSelect;
    /** Ending the action mode clears the selection. */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that nothing in its menu changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returning false leaves every action menu click unhandled here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectedItems.clear();
            actionMode = null;
            isMultiSelect = false;
            // Rebinds every row so the grey highlight and the selected state disappear together
            // with the cleared selection.
            notifyDataSetChanged();
        }
    };

    public VideoListAdapter(Context context, List<VideoItem> videoList, int screenWidth, boolean isList) {
        super(context, videoList, screenWidth, isList);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean selected = selectedItems.get(position);
        // Both the selected state and the background are set on every bind. Without this, a
        // recycled view would keep the previous row's look.
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
    }
}
