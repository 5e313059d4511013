package com.health.fit.tools.ui.activites;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.health.fit.tool.R;

import app.adapter.TabFragmentAdapter;
import app.fragment.BloodPressureInputFragment;
import app.fragment.PhoneDetectFragment;

/**
 * One measurement, "bp", "bmp" or "o2" (extra "type"), by camera or entered by hand, in two tabs.
 */
public class PhoneDetectActivity extends BaseActivity {
    public String type;
    public ViewPager viewPager;
    public TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_detect);
        type = getIntent().getStringExtra("type");
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new PhoneDetectFragment(type));
        adapter.titles.add(getString(R.string.camera_detect));
        adapter.fragments.add(new BloodPressureInputFragment(type));
        adapter.titles.add(getString(R.string.manual_input));
        viewPager = findViewById(R.id.viewPager);
        VisionDetectActivity.bindTabs(viewPager, (LinearLayout) findViewById(R.id.tab_bar), adapter);
    }
}
