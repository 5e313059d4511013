/*
 * Shows one result screen chosen by the "type" extra. Each case sets the title and result text,
 * and the vision, bp, bmp and o2 cases also show a coloured range bar. After the switch,
 * finishTask(type) records the task. A feed of posts then loads below through TrendViewModel:
 * ReportResultTask listens to scrolls, and the observer replaces or appends adapter.newsList
 * depending on firstPage.
 */
package com.health.fit.tools.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.NewsInfo;
import com.health.fit.tools.ui.views.EyeResultBarView;
import com.health.fit.tools.ui.views.ResultBarView;

import java.util.List;

import app.adapter.HomeFeedAdapter;
import app.content.api.TrendViewModel;
import app.ui.dialog.ReportResultTask;
import d.c.b.d.w.AppUtils;

/**
 * The result of a finished check or training (extra "type" and its values), with posts below it.
 * A finished check is marked done for today, which the daily tasks of SignDailyActivity read, and
 * the first time in a day pays its coins.
 */
public class ReportResultActivity extends BaseActivity {
    public String type;
    public TextView titleText, resultText, timeText;
    public ResultBarView resultBar;
    public EyeResultBarView eyeResultBar;
    public RecyclerView recyclerView;
    public HomeFeedAdapter adapter;
    public TrendViewModel viewModel;
    // true while the first page is asked for: its posts replace the list instead of adding to it
    public boolean firstPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_result);
        titleText = findViewById(R.id.title_tv);
        resultText = findViewById(R.id.result_tv);
        timeText = findViewById(R.id.time_tv);
        resultBar = findViewById(R.id.result_bar);
        eyeResultBar = findViewById(R.id.eye_result_bar);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String resultTime = intent.getStringExtra("resultTime");
        // Without a resultTime extra, the current time is shown in the same pattern.
        timeText.setText(resultTime != null ? resultTime : AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        // type must not be null, since switching on a null String throws. An unknown type leaves
        // the title and result unset but still reaches finishTask.
        switch (type) {
            case "vision": {
                // Declared final so the posted Runnable can read it.
                final float vision = intent.getFloatExtra("vision", 0);
                titleText.setText(R.string.vision_exam);
                resultText.setText("" + vision);
                // below 1.0 is weak sight, 1.0 and over is normal
                eyeResultBar.lowStart = 0f;
                eyeResultBar.lowEnd = 1.0f;
                eyeResultBar.normalStart = 1.0f;
                eyeResultBar.normalEnd = 2.0f;
                eyeResultBar.lowNumView.setText("<1.0");
                eyeResultBar.normalNumView.setText("1.0-2.0");
                eyeResultBar.setVisibility(View.VISIBLE);
                // Posted so setCurrentNum runs after layout, when the bar has a size to place the
                // marker on.
                eyeResultBar.post(new Runnable() {
                    @Override
                    public void run() {
                        eyeResultBar.setCurrentNum(vision);
                    }
                });
                break;
            }
            case "astigmatism":
                titleText.setText(R.string.astigmatism);
                // A missing extra defaults to 0 and so reads as normal; any other value shows as
                // abnormal.
                resultText.setText(intent.getIntExtra("astigmatism", 0) == 0 ? R.string.astigmatism_normal : R.string.astigmatism_abnormal);
                break;
            case "colorblind":
                titleText.setText(R.string.colorblind);
                // Shown as a percentage, for example 85 becomes "85%".
                resultText.setText(intent.getIntExtra("colorblind", 0) + "%");
                break;
            case "weakness":
                titleText.setText(R.string.weakness);
                resultText.setText("" + intent.getIntExtra("weakness", 0));
                break;
            case "bp": {
                int sp = intent.getIntExtra("sp", 0);
                titleText.setText(R.string.bp_title);
                // For example 120 and 80 show as "120/80 mmHg"; only sp places the bar.
                resultText.setText(sp + "/" + intent.getIntExtra("dp", 0) + " mmHg");
                // Bands for sp are 0-90 low, 90-140 normal and 140-250 high, so 120 falls in
                // normal.
                showBar(sp, 90, 140, 250);
                break;
            }
            case "bmp": {
                int bmp = intent.getIntExtra("bmp", 0);
                titleText.setText(R.string.bmp_title);
                resultText.setText(bmp + " bpm");
                // Bands are 0-60 low, 60-100 normal and 100-200 high, so a reading of 72 lands in
                // normal.
                showBar(bmp, 60, 100, 200);
                break;
            }
            case "o2": {
                int o2 = intent.getIntExtra("o2", 0);
                titleText.setText(R.string.o2_title);
                resultText.setText(o2 + "%");
                // Bands are 0-95 low, 95-101 normal and 101-102 high, so 97 is normal, 93 is low
                // and 100 is still normal.
                showBar(o2, 95, 101, 102);
                break;
            }
            case "training":
                titleText.setText(R.string.training_complete);
                // Shows the coins from the extra with a plus sign, for example 20 becomes "+20".
                resultText.setText("+" + intent.getIntExtra("coins", 0));
                break;
        }
        // Runs for every type, training included. It pays only once per type per day, and only
        // when a config param named after the type is set.
        finishTask(type);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeFeedAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ReportResultTask(this));
        viewModel = new ViewModelProvider(this).get(TrendViewModel.class);
        // The observer is tied to this activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        viewModel.newsLiveData.observe(this, new Observer<List<NewsInfo>>() {
            @Override
            public void onChanged(List<NewsInfo> news) {
                // On the first page the old posts are dropped so a reload does not duplicate them;
                // later pages are appended.
                if (firstPage) {
                    adapter.newsList.clear();
                }
                adapter.newsList.addAll(news);
                // Refreshes the whole list, since items may have been both cleared and added.
                adapter.notifyDataSetChanged();
            }
        });
        // firstPage is still true here, so this asks for the first page.
        loadTrend();
    }

    /**
     * Bands 0-lowMax low, lowMax-normalMax normal, normalMax-highMax high; the indicator moves once
     * the bar is laid out.
     */
    public void showBar(final int value, int lowMax, int normalMax, int highMax) {
        // The ranges share their edges: each band starts where the previous one ends.
        resultBar.setLowRange(0, lowMax);
        resultBar.setNormalRange(lowMax, normalMax);
        resultBar.setHighRange(normalMax, highMax);
        resultBar.setVisibility(View.VISIBLE);
        // value is declared final so the Runnable can use it after showBar returns.
        resultBar.post(new Runnable() {
            @Override
            public void run() {
                resultBar.setCurrentNum(value);
            }
        });
    }

    // the first page, or the next one once firstPage is cleared
    public void loadTrend() {
        viewModel.refreshNews(firstPage);
    }
}
