/*
 * Shows the astigmatism test screen with two answer buttons and sends the chosen answer to the
 * report screen. The fragment is the click listener for both buttons, so onCreateView must run
 * before any click reaches onClick.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;

public class AstigmatismFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vision_astigmatism, container, false);
        rootView.findViewById(R.id.choose1_btn).setOnClickListener(this);
        rootView.findViewById(R.id.choose2_btn).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // 跳转到结果页面
        int result = v.getId() == R.id.choose1_btn ? 0 : 1;
        // choose1_btn sends 0, and any other view routed here, including the second button, sends
        // 1.
        Intent intent = new Intent(getContext(), ReportResultActivity.class);
        // The type extra tells the report screen which result key to read; here both are
        // astigmatism.
        intent.putExtra("type", "astigmatism");
        intent.putExtra("astigmatism", result);
        startActivity(intent);
    }
}
