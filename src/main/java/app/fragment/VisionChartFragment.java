/*
 * Shows a single-column list whose rows come from a VisionChartAdapter built with this fragment's
 * context. The fragment keeps no state and sets no listeners, so the adapter alone decides what is
 * shown.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;

import app.adapter.VisionChartAdapter;

public class VisionChartFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vision_chart, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        VisionChartAdapter adapter = new VisionChartAdapter(getContext());
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
