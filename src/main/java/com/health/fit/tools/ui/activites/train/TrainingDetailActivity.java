/*
 * Pages through the plan items passed in the intent, starting at the given index, with previous
 * and next buttons and an "n/total" label. Two maps keyed by page position start at 0 and false
 * for every item. The page change listener and the buttons keep the label in sync through
 * updateNumber.
 */
package com.health.fit.tools.ui.activites.train;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.adapter.SportPagerAdapter;
import d.d.a.a.g.a.train.DetailPageChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingDetailActivity extends BaseActivity implements View.OnClickListener {

    public int index; //ViewPager初始显示的item位置
    public ViewPager viewPager;
    public SportPagerAdapter adapter;
    //更新View显示当前位置个数
    public TextView numberText;
    /**
     * Each position from 0 to size-1 gets an entry in onCreate, so lookups for valid pages find a
     * value.
     */
    public Map<Integer, Integer> playPositions = new HashMap<>(); //key为item在列表中的位置
    public Map<Integer, Boolean> playingStates = new HashMap<>(); //key为item在列表中的位置,val为是否勾选

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_training_detail);
        index = getIntent().getIntExtra("index", 0);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        // The "list" extra is required: its size is read straight away.
        List plans = (List) getIntent().getSerializableExtra("list");
        for (int i = 0; i < plans.size(); i++) {
            playPositions.put(i, 0);
            playingStates.put(i, false);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        numberText = (TextView) findViewById(R.id.num_tv);
        adapter = new SportPagerAdapter(this, plans);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // The offscreen limit equals the item count, so no page is detached while paging.
        viewPager.setOffscreenPageLimit(playPositions.size());
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
        findViewById(R.id.previous_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        updateNumber();
    }

    /**
     * Static entry point that refreshes the position label. The position argument is not used.
     */
    public static void onPageChanged(TrainingDetailActivity activity, int position) {
        activity.updateNumber();
    }

    public final void updateNumber() {
        // Integer addition runs before concatenation: page 0 of 5 shows "1/5".
        numberText.setText(viewPager.getCurrentItem() + 1 + "/" + adapter.getCount());
    }

    @Override
    public void onClick(View v) {
        // The same bounds as the training screen apply: previous does nothing on page 0, and next
        // does nothing on the last page.
        int index = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.previous_btn:
                if (index < 1) return;
                viewPager.setCurrentItem(index - 1);
                break;
            case R.id.next_btn:
                if (index >= adapter.getCount() - 1) return;
                viewPager.setCurrentItem(index + 1);
                break;
        }
    }

}
