/*
 * Runs a prize wheel for the device's country and shows the remaining draw count, the rules and a
 * rotating list of recent winners. The wheel spins to the prize the server picks. Two observers on
 * one MainViewModel carry the flow. luckyConfigData stores config, which a pointer tap needs
 * before it can ask for a draw. drawResultData turns the drawn item into a rotation angle over
 * config's lottery list, and each draw result also updates the remaining-times label.
 */
package com.health.fit.tools.ui.activites.coins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.LuckyConfigBean;
import com.health.fit.tools.ui.activites.BaseActivity;

import d.c.b.c.a.LocaleHelper;
import d.c.b.d.w.AppUtils;
import app.net.HttpClient;
import app.ui.dialog.gift.LuckyDrawAnimationListener;
import app.content.api.LotteryItemCallback;
import app.content.api.LuckyConfigCallback;
import app.content.api.MainViewModel;

import java.util.HashMap;
import java.util.List;

public class LuckyDrawActivity extends BaseActivity implements View.OnClickListener {
    public ViewFlipper viewFlipper;
    public SimpleDraweeView turntableImage;
    public SimpleDraweeView pointerImage;
    public TextView timesText;
    public TextView rulesText;

    public MainViewModel viewModel;
    public LuckyConfigBean config;
    /**
     * Holds the latest draw response in a field, so it is still readable after the draw observer
     * returns.
     */
    public ComonResult<LuckyConfigBean.LotteryItem> lastResult;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pointer_iv:
                // Taps before the configuration has loaded send nothing; the draw request carries
                // only the lottery rule id as a string parameter.
                if (null != config) {
                    int lotteryRuleId = config.getLotteryRule().getId();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", "" + lotteryRuleId);
                    HttpClient.getInstance().requestWithParams("https://api.backend.example/api/v1/luckDraw", params, new LotteryItemCallback(viewModel));
                }
                break;
            case R.id.record_tv:
                Intent intent = new Intent(this, LuckyDrawRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.share_tv:
                shareApp();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_lucy_draw);

        viewFlipper = findViewById(R.id.view_flipper);
        pointerImage = findViewById(R.id.pointer_iv);
        timesText = findViewById(R.id.times_tv);
        rulesText = findViewById(R.id.rules_tv);
        turntableImage = findViewById(R.id.turntable_iv);
        pointerImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        pointerImage.setOnClickListener(this);
        findViewById(R.id.record_tv).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.luckyConfigData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Storing config here enables the pointer tap and gives the draw observer its
                // prize list.
                config = (LuckyConfigBean) o;

                turntableImage.setImageURI(config.getLotteryRule().getBgUrl());
                pointerImage.setImageURI(config.getLotteryRule().getBtUrl());
                timesText.setText(config.getRemainingTimes() + "");
                rulesText.setText(config.getLotteryRule().getRules() + "");

                // Each winner log becomes one inflated row in the flipper; with no logs the
                // flipper stays empty and is never started.
                if (null != config.getLotteryLogs()  && config.getLotteryLogs().size() > 0) {
                    for (int i = 0; i < config.getLotteryLogs().size(); i++) {
                        View itemView = getLayoutInflater().inflate(R.layout.item_winner_notification, null);
                        TextView winnPeopleText = itemView.findViewById(R.id.winner_name_tv);
                        TextView winnText = itemView.findViewById(R.id.winner_gift_tv);
                        // The winner's user name is formatted into the gift_notify string, and the
                        // prize title goes in the second text view.
                        winnPeopleText.setText(getString(R.string.gift_notify, config.getLotteryLogs().get(i).getUserName()));
                        winnText.setText(config.getLotteryLogs().get(i).getTitle());
                        viewFlipper.addView(itemView);
                    }
                    //设置自动播放是否开启
                    viewFlipper.setAutoStart(true);
                    //设置自动播放的间隔时长
                    viewFlipper.setFlipInterval(1500);
                    //开始播放
                    viewFlipper.startFlipping();
                }
            }
        });
        viewModel.drawResultData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                lastResult = (ComonResult<LuckyConfigBean.LotteryItem>) o;
                if (lastResult.getCode() == 1) {
                    // Finds the drawn prize's position in the configured list by id; if none
                    // matches, index stays 0 and the wheel lands on the first slice.
                    List<LuckyConfigBean.LotteryItem> items = config.getLotteries();
                    int index = 0;
                    for (int i = 0, count = items.size(); i < count; i++) {
                        if (items.get(i).getId() == lastResult.getData().getId()) {
                            index = i;
                            break;
                        }
                    }

                    // Any spin left over from an earlier draw is reset before the new one replaces
                    // it.
                    if (null != turntableImage.getAnimation()) {
                        turntableImage.getAnimation().reset();
                    }
                    // 6 * 60 is one full turn of 360 degrees.
                    int total = 6 * 60;
                    // 总数份数
                    int sum = items.size();
                    // This is integer division, so with 7 prizes each slice counts as 51 degrees,
                    // not 51.4.
                    int sliceAngle = total / sum;
                    // The wheel spins sum full turns, then backs off index slices, pivoting on the
                    // image centre. For 8 prizes drawn at index 3, slice is 45 and the end angle
                    // is 8 * 360 - 45 * 3 = 2745 degrees.
                    RotateAnimation rotateAnimation = new RotateAnimation(0, sum * 360 - sliceAngle * index, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());//设置插值器
                    rotateAnimation.setDuration(3500);//设置动画持续周期
                    rotateAnimation.setRepeatCount(0);//设置重复次数 -1为一直进行下去
                    rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                    rotateAnimation.setStartOffset(10);
                    // When the spin ends, LuckyDrawAnimationListener receives this activity.
                    rotateAnimation.setAnimationListener(new LuckyDrawAnimationListener(LuckyDrawActivity.this));
                    turntableImage.startAnimation(rotateAnimation);
                } else {
                    Toast.makeText(LuckyDrawActivity.this, lastResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The remaining count is refreshed from the response on success and failure alike.
                timesText.setText(lastResult.getRemainingTimes() + "");
            }
        });

        // The configuration request sends the device locale's country code as countryIso;
        // LuckyConfigCallback gets both the view model and this activity.
        String country = LocaleHelper.getLocale(this).getCountry();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("countryIso", country);
        HttpClient.getInstance().request("https://api.backend.example/api/v1/generateAward", params, new LuckyConfigCallback(viewModel, this));

        AppUtils.showNativeAd(this, findViewById(R.id.native_View));
    }
}
