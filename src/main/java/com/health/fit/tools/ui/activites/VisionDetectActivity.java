package com.health.fit.tools.ui.activites;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.health.fit.tool.R;

import app.adapter.TabFragmentAdapter;
import app.fragment.AstigmatismFragment;
import app.fragment.ColorblindFragment;
import app.fragment.VisionChartFragment;
import app.fragment.VisionExamFragment;
import app.fragment.WeaknessFragment;

/**
 * Eye tests in tabs: the E chart exam, astigmatism, colour blindness, colour weakness and the
 * vision chart.
 */
public class VisionDetectActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages and titles below go in the same order, so tab i shows page i; other code
        // reaches a page by its index 0 to 4.
        setContentView(R.layout.activity_vision_detect);
        // only the shown test is resumed: each test starts when its tab is shown
        adapter = new TabFragmentAdapter(getSupportFragmentManager(), TabFragmentAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.fragments.add(new VisionExamFragment());
        adapter.titles.add(getString(R.string.vision_exam));
        adapter.fragments.add(new AstigmatismFragment());
        adapter.titles.add(getString(R.string.astigmatism));
        adapter.fragments.add(new ColorblindFragment());
        adapter.titles.add(getString(R.string.colorblind));
        adapter.fragments.add(new WeaknessFragment());
        adapter.titles.add(getString(R.string.weakness));
        adapter.fragments.add(new VisionChartFragment());
        adapter.titles.add(getString(R.string.vision_chart));
        // Every page and title is added first, because bindTabs makes one tab for each title that
        // exists at the time of the call.
        viewPager = findViewById(R.id.viewPager);
        bindTabs(viewPager, (LinearLayout) findViewById(R.id.tab_bar), adapter);
    }

    /**
     * Puts the adapter's pages in the pager and one tab per title in the bar; a tab click shows its
     * page and the tab of the shown page is marked.
     */
    public static void bindTabs(final ViewPager pager, final LinearLayout tabBar, TabFragmentAdapter adapter) {
        // The adapter is set before the tabs are made, so a tab click always has a page to go to.
        pager.setAdapter(adapter);
        for (int i = 0; i < adapter.titles.size(); i++) {
            // This is a copy of i for this one tab, so that each click listener keeps its own
            // index.
            final int index = i;
            addTab(tabBar, adapter.titles.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
        }
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(tabBar, position);
            }
        };
        pager.addOnPageChangeListener(listener);
        // Adding a listener does not report the page that is already shown, so the first mark is
        // made by hand.
        listener.onPageSelected(pager.getCurrentItem());
    }

    public static void addTab(LinearLayout tabBar, CharSequence title, View.OnClickListener listener) {
        TextView tab = new TextView(tabBar.getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(listener);
        // Every tab has width 0 and weight 1, so all the tabs share the bar's width equally.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    // the tab at index is marked, the others not
    public static void markTab(LinearLayout tabBar, int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Every child of the bar must be a TextView, because any other view fails this cast.
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == index);
            // This is the same green as the filled part of CircleProgressbar.
            tab.setTextColor(i == index ? 0xFF20D681 : Color.GRAY);
        }
    }
}
