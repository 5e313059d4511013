/*
 * Runs the daily check-in screen: a seven-day strip of reward amounts and signed marks, a sign
 * button, a coin total with a streak count, and six side tasks that each open another screen.
 * onCreate binds the views into lists ordered by position, registers three view model observers,
 * then sends two requests whose callbacks are handed that view model. Pressing sign sends a third
 * request, and the daySignResult observer redraws the strip through applyTodaySign. onResume
 * refreshes each task row from config values and a stored per-day done flag.
 */
package com.health.fit.tools.ui.activites.coins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.DaySignBean;
import com.health.fit.tools.bean.DaySignResult;
import com.health.fit.tools.bean.TodaySignBean;
import com.health.fit.tools.ui.activites.BaseActivity;
import com.health.fit.tools.ui.activites.PhoneDetectActivity;
import com.health.fit.tools.ui.activites.VisionDetectActivity;
import com.health.fit.tools.ui.activites.mine.ProfileActivity;

import d.c.b.d.w.AppUtils;
import app.ui.dialog.gift.SignDailyClickListener;
import app.content.api.DaySignListCallback;
import app.content.api.TodaySignCallback;
import app.content.api.DaySignResultCallback;
import app.content.api.MainViewModel;
import app.net.AppConfig;
import app.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignDailyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Day reward labels in day order, so index 0 is day 1; setDayCounts fills them by the position
     * of entries in the reward list.
     */
    public List<TextView> dayCountViews = new ArrayList<>();

    /**
     * Day tiles in day order; applyTodaySign marks a tile selected when that day is signed.
     */
    public List<View> dayViews = new ArrayList<>();

    /**
     * Task keys by row: index i here must match index i of taskCountViews and taskButtons as
     * filled in onCreate, because onResume pairs them only by position.
     */
    public String[] taskKeys = new String[]{"vision", "bp", "bmp", "o2", "shareapp", "profile"};
    public List<TextView> taskCountViews = new ArrayList<>();


    public List<TextView> taskButtons = new ArrayList<>();

    public TextView totalCoinsTv;
    public TextView signTimesTv;
    public TextView signButton;

    public MainViewModel viewModel;


    /**
     * Writes each reward value into the day label at the same position, and only when the reply
     * code is 1; any other code leaves the labels as they were. The first list item fills day 1,
     * the second day 2, and so on.
     */
    public static void setDayCounts(SignDailyActivity activity, ArrayCommonResult result) {
        if (result.getCode() == 1) {
            for (int i = 0; i < result.getData().size(); i++) {
                activity.dayCountViews.get(i).setText(((DaySignBean) result.getData().get(i)).getValue() + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a task screen shows that task's new state.
        for (int i = 0; i < taskKeys.length; i++) {
            String taskType = taskKeys[i];
            taskCountViews.get(i).setText(AppConfig.findParamValue(taskType));
            // The flag key joins the task key and today's date, e.g. "o2_" followed by the
            // yyyy-MM-dd date, so each task turns available again once the date changes.
            String key = taskType + "_" + AppUtils.formatNow("yyyy-MM-dd");
            boolean isDone = getSharedPreferences("health_config", MODE_PRIVATE).getBoolean(key, false);
            // A row done today is relabelled and disabled; a row not done gets a listener bound to
            // its task key instead.
            if (isDone) {
                taskButtons.get(i).setText(R.string.done);
                taskButtons.get(i).setEnabled(false);
            } else {
                taskButtons.get(i).setOnClickListener(new SignDailyClickListener(this, taskType));
            }
        }
    }

    /**
     * Maps a task key to its action: vision and profile open their screens, bp, bmp and o2 share
     * PhoneDetectActivity and pass the key as the type extra, shareapp calls shareApp, and any
     * other key does nothing.
     */
    public static void openTask(SignDailyActivity activity, String type) {
        switch (type) {
            case "vision":
                Intent intent = new Intent(activity, VisionDetectActivity.class);
                activity.startActivity(intent);
                break;
            case "bp":
            case "bmp":
            case "o2":
                intent = new Intent(activity, PhoneDetectActivity.class);
                intent.putExtra("type", type);
                activity.startActivity(intent);
                break;
            case "shareapp":
                activity.shareApp();
                break;
            case "profile":
                intent = new Intent(activity, ProfileActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_sign_daily);

        // Tiles and labels are added in day order, and every index-based method in this class
        // relies on that order.
        dayViews.add(findViewById(R.id.day1_view));
        dayViews.add(findViewById(R.id.day2_view));
        dayViews.add(findViewById(R.id.day3_view));
        dayViews.add(findViewById(R.id.day4_view));
        dayViews.add(findViewById(R.id.day5_view));
        dayViews.add(findViewById(R.id.day6_view));
        dayViews.add(findViewById(R.id.day7_view));

        dayCountViews.add((TextView) findViewById(R.id.day1_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day2_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day3_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day4_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day5_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day6_count_tv));
        dayCountViews.add((TextView) findViewById(R.id.day7_count_tv));

        //task
        taskCountViews.add((TextView) findViewById(R.id.eye_count_tv));
        taskCountViews.add((TextView) findViewById(R.id.bp_count_tv));
        taskCountViews.add((TextView) findViewById(R.id.bmp_count_tv));
        taskCountViews.add((TextView) findViewById(R.id.o2_count_tv));
        taskCountViews.add((TextView) findViewById(R.id.share_count_tv));
        taskCountViews.add((TextView) findViewById(R.id.perfile_count_tv));

        taskButtons.add((TextView) findViewById(R.id.start_eye_btn));
        taskButtons.add((TextView) findViewById(R.id.start_bp_btn));
        taskButtons.add((TextView) findViewById(R.id.start_bmp_btn));
        taskButtons.add((TextView) findViewById(R.id.start_o2_btn));
        taskButtons.add((TextView) findViewById(R.id.start_share_btn));
        taskButtons.add((TextView) findViewById(R.id.start_user_btn));

        totalCoinsTv = findViewById(R.id.total_coins_tv);
        signTimesTv = findViewById(R.id.sign_times_tv);
        signButton = findViewById(R.id.sign_btn);

        signButton.setOnClickListener(this);
        findViewById(R.id.mall_btn).setOnClickListener(this);

        // The new-user section stays visible until the profile flag is stored as true.
        boolean hasProfile = getSharedPreferences("health_config", MODE_PRIVATE).getBoolean("profile", false);
        if (hasProfile) {
            findViewById(R.id.new_user_ll).setVisibility(View.GONE);
        }

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // All three observers are registered before the requests below are sent; being tied to
        // this activity's lifecycle, they deliver only while it is started.
        viewModel.daySigns.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ArrayCommonResult result = (ArrayCommonResult) o;
                setDayCounts(SignDailyActivity.this, result);
            }
        });
        viewModel.todaySign.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ComonResult result = (ComonResult) o;
                // Code 1 counts as success here and in the other two observers; on any other code
                // the server message is shown as a toast.
                if (result.getCode() == 1) {
                    applyTodaySign(SignDailyActivity.this, (TodaySignBean) result.getData());
                } else {
                    Toast.makeText(SignDailyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewModel.daySignResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                DaySignResult result = (DaySignResult) o;
                // A successful sign logs an analytics event, redraws the strip from the attendance
                // state carried in the reply, and shows the amount earned; a failure logs a
                // separate event and shows the message.
                if (result.getCode() == 1) {
                    FirebaseAnalytics.getInstance(SignDailyActivity.this).logEvent("daily_sign_success", null);
                    applyTodaySign(SignDailyActivity.this, result.getMyAttend());
                    showAmount(result.getData());
                } else {
                    FirebaseAnalytics.getInstance(SignDailyActivity.this).logEvent("daily_sign_failed", null);
                    Toast.makeText(SignDailyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // load the daily reward configuration, then the user's sign state
        HttpClient.getInstance().request("https://server.example/api/v1/findAttendConfig", new DaySignListCallback(viewModel));
        HashMap<String, String> params = new HashMap<>();
        // The sign-state request carries the time zone from the view model, the same parameter the
        // sign request in onClick sends.
        params.put("timeZone", viewModel.getTimeZone());
        HttpClient.getInstance().requestWithParams("https://server.example/api/v1/findMyAttend", params, new TodaySignCallback(viewModel));

        AppUtils.showNativeAd(this, findViewById(R.id.native_View));

        FirebaseAnalytics.getInstance(this).logEvent("daily_sign", null);
    }


    /**
     * When the reply flags a restart, the method returns without touching the strip, button, total
     * or streak. Otherwise records holds one map per day, with position i keyed by the day number
     * i + 1.
     */
    public static void applyTodaySign(SignDailyActivity activity, TodaySignBean todaySign) {
        if (!todaySign.isRestart()) {
            List<Map<String, Boolean>> records = todaySign.getRecords();
            for (int i = 0; i < records.size(); i++) {
                // A missing key yields null, which selects nothing, so an absent day shows as unsigned.
                activity.dayViews.get(i).setSelected(Boolean.TRUE.equals(records.get(i).get(String.valueOf(i + 1))));
            }
            // today is already signed
            if (Boolean.TRUE.equals(records.get(todaySign.getCurrentDayIndex() - 1).get(todaySign.getCurrentDayIndex() + ""))) {
                // currentDayIndex is 1-based: for day 3 it reads records.get(2) with key "3". If
                // today is signed, the button is disabled and its background swapped; if not, the
                // button is left as it was.
                activity.signButton.setEnabled(false);
                activity.signButton.setBackgroundResource(R.drawable.training_unlock_bg);
            }

            activity.totalCoinsTv.setText(todaySign.getTotalAmount() + "");
            // The streak count fills the signin_times format string.
            activity.signTimesTv.setText(activity.getString(R.string.signin_times, todaySign.getSuccessiveTimes()));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_btn:
                // Signing needs the stored login flag; without it requireLogin is called and no
                // request is sent.
                boolean isLogin = getSharedPreferences("health_config", MODE_PRIVATE).getBoolean("login", false);
                if (isLogin) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("timeZone", viewModel.getTimeZone());
                    HttpClient.getInstance().requestWithParams("https://server.example/api/v1/attend", params, new DaySignResultCallback(viewModel));
                } else {
                    requireLogin();
                }
                break;
            case R.id.mall_btn:
                // The mall button opens CoinsMallActivity with a plain start, so nothing comes
                // back to this screen.
                startActivity(new Intent(this, CoinsMallActivity.class));
                break;
        }
    }

}
