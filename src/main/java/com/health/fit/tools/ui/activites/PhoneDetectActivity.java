package com.health.fit.tools.ui.activites;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        pages = new Fragment[]{new BloodPressureInputFragment(type), new PhoneDetectFragment(type)};
        tabBar = findViewById(R.id.tab_bar);
        for (int title : new int[]{R.string.manual_input, R.string.camera_detect}) {
            TextView tab = new TextView(this);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(this);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        show(0);
    }

    @Override
    public void onClick(View v) {
        show(tabBar.indexOfChild(v));
    }

    public void show(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, pages[index]).commit();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFF20D681 : Color.GRAY);
        }
    }
}
