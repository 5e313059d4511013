/*
 * Shows the days of one training plan and the exercises of the selected day. Day tasks are
 * requested with the plan id, plus countryIso when it is set, and the callback fills the view
 * model. The observer adds one day view per task, selects day 0 and recomputes progress. selectDay
 * gives the adapter that day's items and picks the start, unlock or rest view using completedCount
 * and lastDate. refreshProgress reads both values from the local "sport" table, and onResume runs
 * it again.
 */
package com.health.fit.tools.ui.activites.train;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.SportPlanDayTask;
import com.health.fit.tools.ui.activites.BaseActivity;

import d.c.b.d.w.AppUtils;
import app.net.HttpClient;
import app.adapter.TrainingTaskAdapter;
import d.d.a.a.g.a.train.DayClickListener;
import d.d.a.a.g.a.train.TaskStartClickListener;
import app.content.api.SportPlanDayTaskCallback;
import app.content.api.SportPlanViewModel;

import java.util.HashMap;
import java.util.List;

public class TrainingDayTaskActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TrainingTaskAdapter adapter;
    public SportPlanViewModel viewModel;
    public List<SportPlanDayTask> dayTasks;
    public SimpleDraweeView thumbView;
    public LinearLayout dayContainer;
    /**
     * selectedIndex starts at -1, meaning no day is selected, so the first selectDay(0) is not
     * skipped as a repeat.
     */
    public int planType, coins, partType, selectedIndex = -1;
    public ProgressBar progressBar;
    public TextView completionsText;
    public String lastDate; //上次计划日期
    public int completedCount; //计划总都完成数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_training_daily_task);
        completionsText = (TextView) findViewById(R.id.completions_tv);
        progressBar = (ProgressBar) findViewById(R.id.completions_bar);
        thumbView = (SimpleDraweeView) findViewById(R.id.thumb_iv);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        planType = getIntent().getIntExtra("type", 0);
        partType = getIntent().getIntExtra("partType", 0);
        coins = getIntent().getIntExtra("coins", 5);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        String thumbUrl = getIntent().getStringExtra("taskThumbUrl");
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbView.setImageURI(thumbUrl);
        }
        findViewById(R.id.start_btn).setOnClickListener(new TaskStartClickListener(this));
        dayContainer = (LinearLayout) findViewById(R.id.day_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new TrainingTaskAdapter(this);
        recyclerView.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(SportPlanViewModel.class);
        viewModel.dayTasks.observe(this, new Observer<List<SportPlanDayTask>>() {
            @Override
            public void onChanged(List<SportPlanDayTask> tasks) {
                dayTasks = tasks;
                View view;
                TextView textView;
                int len = tasks.size();
                for (int i = 0; i < len; i++) {
                    view = LayoutInflater.from(TrainingDayTaskActivity.this).inflate(R.layout.item_day, dayContainer, false);
                    textView = (TextView) view.findViewById(R.id.title_tv);
                    textView.setText(dayTasks.get(i).getTaskTitle());
                    textView.setSelected(true);
                    view.setOnClickListener(new DayClickListener(TrainingDayTaskActivity.this, i));
                    dayContainer.addView(view);
                }
                // Day 0, if there is one, is selected before the progress refresh.
                if (len > 0) {
                    selectDay(0);
                }
                // Runs after dayTasks is assigned, so the percentage can now be computed.
                refreshProgress();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("plantId", String.valueOf(planType));
        // countryIso is inherited and sent only when it is non-empty.
        if (!TextUtils.isEmpty(countryIso)) {
            params.put("countryIso", countryIso);
        }
        HttpClient.getInstance().requestWithParams("https://service.example/api/v1/findPlantTasks", params,
                new SportPlanDayTaskCallback(viewModel));
    }

    /**
     * Static entry point that forwards a day tap to selectDay.
     */
    public static void onDayClicked(TrainingDayTaskActivity activity, int index) {
        activity.selectDay(index);
    }

    public final void selectDay(int index) {
        int previousIndex = selectedIndex;
        // Selecting the already selected day returns before any view or adapter change.
        if (index == previousIndex) return;
        selectedIndex = index;
        if (previousIndex >= 0) {
            dayContainer.getChildAt(previousIndex).setSelected(false);
        }
        dayContainer.getChildAt(selectedIndex).setSelected(true);
        // The adapter gets the selected day's items and title, then redraws.
        adapter.details = dayTasks.get(selectedIndex).getPlantTaskItems();
        adapter.title = dayTasks.get(selectedIndex).getTaskTitle();
        adapter.notifyDataSetChanged();
        // Zero-padded year-month-day strings sort in date order, so compareTo below works as a
        // date comparison.
        String currentDate = AppUtils.formatNow("yyyy-MM-dd");
        if (dayTasks.get(selectedIndex).getPlantTaskItems().size() > 0) {
            findViewById(R.id.rest_tv).setVisibility(View.GONE);
            // A day is locked only if a past session date exists, today is not before it, and the
            // day index is above completedCount. With completedCount 2, days 0 to 2 show start and
            // day 3 shows unlock.
            if (lastDate != null && //上次有做过计划执行
                    currentDate.compareTo(lastDate) >= 0 && //当前日期要么与上次计划日期同一天，要么在上次计划日期那天的后面
                    selectedIndex > completedCount) { //选择的当前天要比已经完成的那天数要靠后
                //该天尚未解锁，显示解锁按钮
                findViewById(R.id.start_btn).setVisibility(View.GONE);
                findViewById(R.id.unlock_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.unlock_btn).setVisibility(View.GONE);
                findViewById(R.id.start_btn).setVisibility(View.VISIBLE);
            }
        } else {
            //没有训练计划
            findViewById(R.id.rest_tv).setVisibility(View.VISIBLE);
            // In this branch the day has no items, so the start button always becomes INVISIBLE.
            findViewById(R.id.start_btn).setVisibility(
                    dayTasks.get(selectedIndex).getPlantTaskItems().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void refreshProgress() {
        // Uses the same partType and planType pair that filters the query below.
        completedCount = database.queryNum(partType, planType);
        String selection = "partId = " + partType + " and planId = " + planType;
        Cursor cursor = database.database.query("sport", new String[]{"_id", "date"}, selection, null, null, null, null);
        // lastDate is the date column of the first matching row, or null when no row matches.
        lastDate = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("date")) : null;
        if (cursor != null) {
            cursor.close();
        }
        if (dayTasks != null) {
            // Float percentage cut down to an int. 3 of 10 days gives 30, and 1 of 3 gives 33.
            // With zero days, 0/0 is NaN and casts to 0.
            int progress = (int) ((completedCount * 1.0f / dayTasks.size()) * 100);
            completionsText.setText(getString(R.string.training_complete) + " " + progress + "%");
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshProgress();
    }

}
