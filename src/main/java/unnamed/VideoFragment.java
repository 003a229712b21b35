/*
 * Builds its view in code: a RecyclerView with a vertical LinearLayoutManager and a list-mode
 * VideoAdapter over every video that VideoLoader finds.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows every video from VideoLoader in one column.
 */
public class VideoFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The MediaStore query runs synchronously on the main thread each time the view is
        // created. isList is true, so the screen width passed in never sizes a row.
        recyclerView.setAdapter(new VideoAdapter(requireContext(), new VideoLoader(requireContext()).loadVideos(),
                getResources().getDisplayMetrics().widthPixels, true));
        return recyclerView;
    }
}
