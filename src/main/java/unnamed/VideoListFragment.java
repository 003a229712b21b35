/*
 * Shows ItemGrouper.rows in a ListView built in code, with one simple text row for each label or
 * video name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The timeline: shows ItemGrouper's rows, each month's label followed by its videos.
 */
public class VideoListFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        // The adapter keeps whatever list rows points to at this moment. prepare later assigns a
        // new list, so prepare must run before this view is created for its rows to appear.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, ItemGrouper.rows));
        return listView;
    }
}
