package com.health.fit.tools.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.health.fit.tool.R;

import app.fragment.BloodPressureInputFragment;
import app.fragment.PhoneDetectFragment;

/**
 * One measurement, "bp", "bmp" or "o2" (extra "type"), entered by hand or by camera, in two tabs.
 * A page is made only when its tab is shown, the manual entry first.
 */
public class PhoneDetectActivity extends BaseActivity implements View.OnClickListener {
    public String type;
    public Fragment[] pages;
    public LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_detect);
        type = getIntent().getStringExtra("type");
        // Index order matches the tabs added below: 0 manual, 1 camera.
        pages = new Fragment[]{new BloodPressureInputFragment(type), new PhoneDetectFragment(type)};
        tabBar = findViewById(R.id.tab_bar);
        VisionDetectActivity.addTab(tabBar, getString(R.string.manual_input), this);
        VisionDetectActivity.addTab(tabBar, getString(R.string.camera_detect), this);
        show(0);
    }

    @Override
    public void onClick(View v) {
        // Only tab views may use this listener: another view gives -1 and pages[-1] throws.
        show(tabBar.indexOfChild(v));
    }

    public void show(int index) {
        // replace, not add, so one page is attached at a time; the same instance is reused on
        // return.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, pages[index]).commit();
        VisionDetectActivity.markTab(tabBar, index);
    }
}
