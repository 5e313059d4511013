/*
 * Hosts four pages in a ViewPager with a matching row of four tab views. The order of the tabs
 * array matches the order in which fragments are added, so tab i stands for page i. A click maps
 * the tab to its index, and the page listener marks the tab at the shown index.
 */
package com.health.fit.tools.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.fragments.HomeFragment;
import com.health.fit.tools.ui.fragments.SettingFragment;
import com.health.fit.tools.ui.fragments.TraintFragment;

import app.adapter.TabFragmentAdapter;
import app.fragment.DiscoveryFragment;

/**
 * Tab host: home, sport, discovery and mine; a tab click shows its page and the shown page's tab
 * is marked.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public TabFragmentAdapter adapter;
    public TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.fragments.add(new HomeFragment());
        adapter.fragments.add(new TraintFragment());
        adapter.fragments.add(new DiscoveryFragment());
        adapter.fragments.add(new SettingFragment());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // This order must match the fragments added above: index 0 is home and index 3 is mine.
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_sport),
                findViewById(R.id.tab_discovery), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);
        // Called once by hand because the listener fires only on later page changes; this marks
        // the tab of the pager's current page at start.
        listener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        // Finds the clicked view's index by identity; a view not in tabs changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                viewPager.setCurrentItem(i);
            }
        }
    }
}
