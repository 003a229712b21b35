/*
 * Binds VideoItem names into rows inflated from item_video, either at full width or at half the
 * screen width for a two-column grid. The constructor snapshots the given list into allVideos.
 * SearchFilter always filters that snapshot, then swaps videoList for the matches and redraws, so
 * an empty query brings every video back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obreno.videoplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows each video by name, as a list row or as a grid cell half the screen wide.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public Context context;
    /** The videos shown now. */
    public List<VideoItem> videoList;
    /**
     * Because this is a copy taken at construction, later changes to the caller's list are never
     * seen by the filter.
     */
    private final List<VideoItem> allVideos;
    private final int screenWidth;
    private final boolean isList;

    public VideoAdapter(Context context, List<VideoItem> videoList, int screenWidth, boolean isList) {
        this.context = context;
        // videoList starts as the caller's own list, not a copy, until the first filter result
        // replaces it.
        this.videoList = videoList;
        this.allVideos = new ArrayList<>(videoList);
        this.screenWidth = screenWidth;
        this.isList = isList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        if (!isList) {
            // The width is fixed before the holder is returned. On a 1080-pixel screen each cell
            // is 540 pixels wide, and an odd width rounds down.
            view.getLayoutParams().width = screenWidth / 2;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(videoList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.video_name);
        }
    }

    /**
     * Keeps the videos whose name contains the text, ignoring case; an empty text keeps them all.
     */
    public class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            // A null query becomes empty, and every name contains the empty string, so all videos
            // pass. Lowercasing both sides in Locale.ROOT lets the query CLIP match the name
            // Clip01.mp4.
            String query = text == null ? "" : text.toString().toLowerCase(Locale.ROOT);
            List<VideoItem> found = new ArrayList<>();
            // Filter runs performFiltering on a worker thread, so this loop reads only the fixed
            // allVideos snapshot and never videoList.
            for (VideoItem video : allVideos) {
                if (video.name.toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(video);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence text, FilterResults results) {
            // publishResults runs on the UI thread, so replacing videoList and notifying the
            // RecyclerView happen there together.
            videoList = (List<VideoItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
