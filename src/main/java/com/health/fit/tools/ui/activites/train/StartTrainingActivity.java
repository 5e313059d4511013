/*
 * Runs a workout session over the task list passed in the intent. Each task's remaining count is
 * reset to its round count, and the tasks are shown in a video pager. The start button schedules a
 * one-second countdown on its own Timer, while the round timer is held in a separate field. A
 * one-stream SoundPool loads a start sound and a tick sound. The title, times and countdown labels
 * always show planTasks at currentIndex. onDestroy cancels both timers and releases the sound
 * pool.
 */
package com.health.fit.tools.ui.activites.train;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.health.fit.tool.R;
import com.health.fit.tools.bean.SportPlanTaskDetail;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.adapter.VideoPagerAdapter;
import d.d.a.a.g.a.train.CountdownTask;
import d.d.a.a.g.a.train.SoundLoadListener;
import d.d.a.a.g.a.train.TrainingPageChangeListener;
import app.content.api.SportPlanViewModel;

import java.util.List;
import java.util.Timer;

public class StartTrainingActivity extends BaseActivity implements View.OnClickListener {

    public SportPlanViewModel viewModel;
    /**
     * Both types, the day and the coins (default 5) come from the intent extras.
     */
    public int partType, planType;
    public int day, coins; //第几天的训练，获得的金币数
    public ViewPager viewPager;
    public VideoPagerAdapter adapter;
    public List<SportPlanTaskDetail> planTasks;
    public int currentIndex;
    public ImageView startButton; //开始计时按钮，点击后倒计时
    public TextView timesText; //task显示次数
    public TextView titleText; //task名字
    public TextView countdownText; //task剩余倒计时
    public TextView startCountdownText; //任务开始前的倒计时
    public SoundPool soundPool;
    /**
     * countdownSeconds starts at 5 and is set back to 5 on every start tap before the countdown is
     * scheduled.
     */
    public int startSoundId, tickSoundId, countdownSeconds = 5;
    /**
     * Round timer. cancelTimer is the one shown place that stops and clears it.
     */
    public Timer timer;
    public Timer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_start_training);
        viewModel = new ViewModelProvider(this).get(SportPlanViewModel.class);
        planType = getIntent().getIntExtra("planType", 0);
        partType = getIntent().getIntExtra("partType", 0);
        day = getIntent().getIntExtra("day", 0);
        coins = getIntent().getIntExtra("coins", 5);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        // The "list" extra is required: the loop below dereferences it straight away.
        planTasks = (List<SportPlanTaskDetail>) getIntent().getSerializableExtra("list");
        for (SportPlanTaskDetail detail : planTasks) {
            // Starts each task's remaining count at its full round count. A task with 30 rounds
            // first shows "30″".
            detail.setRemainderTimes(detail.getItemRounds());
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new VideoPagerAdapter(this, viewPager, planTasks);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        // The offscreen limit equals the task count, so every page stays attached while paging.
        viewPager.setOffscreenPageLimit(planTasks.size());
        viewPager.addOnPageChangeListener(new TrainingPageChangeListener(this));
        findViewById(R.id.previous_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
        startButton = (ImageView) findViewById(R.id.start_btn);
        startButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);
        timesText = (TextView) findViewById(R.id.times_tv);
        countdownText = (TextView) findViewById(R.id.countdown_tv);
        startCountdownText = (TextView) findViewById(R.id.start_countdown_tv);
        updateTaskViews();
        // maxStreams of 1 lets only one sound play at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns at once with the ids that play calls use. The decoding finishes later and
        // is reported to the load listener.
        startSoundId = soundPool.load(this, R.raw.in, 1);
        tickSoundId = soundPool.load(this, R.raw.tac, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onClick(View v) {
        int index = viewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.start_btn:
                countdownSeconds = 5;
                countdownTimer = new Timer();
                // The countdown task receives its own Timer so it can cancel it; that timer is kept
                // apart from the round timer, and onDestroy cancels it too.
                countdownTimer.schedule(new CountdownTask(this, countdownTimer), 0, 1000);
                break;
            case R.id.previous_btn:
                // The first page ignores "previous" and the last page ignores "next". With 4 pages
                // at index 3, next returns without moving.
                if (index < 1) return;
                viewPager.setCurrentItem(index - 1);
                break;
            case R.id.next_btn:
                if (index >= adapter.getCount() - 1) return;
                viewPager.setCurrentItem(index + 1);
                break;
        }
    }

    /**
     * Clears the field after cancelling, so a second call does nothing and a new timer can be
     * assigned later.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * currentIndex must be a valid index into planTasks.
     */
    public final void updateTaskViews() {
        titleText.setText(planTasks.get(currentIndex).getItemTitle());
        timesText.setText("Times: " + planTasks.get(currentIndex).getItemRounds());
        countdownText.setText(planTasks.get(currentIndex).getRemainderTimes() + "″");
    }
}
