/*
 * Lets the user set a daily step goal, a daily hour and a reminder on/off switch, each stored as a
 * preference. onCreate builds the step and hour lists, reads the saved values from health_config,
 * turns them into list indexes and shows the matching labels. A tap on the switch row toggles
 * target_on. A tap on the step or time row opens a picker, and its confirm button saves the new
 * choice at once.
 */
package com.health.fit.tools.ui.activites.mine;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.BaseActivity;

import app.net.PreferenceUtils;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动目标设置
 *
 */
public class StepTargetActivity extends BaseActivity implements View.OnClickListener {
    public TextView stepTextView, timeTextView;
    public ImageView switchImageView;

    /**
     * Labels and values are parallel lists: index i holds the step goal 1000 * (i + 1) and the
     * hour i.
     */
    public List<String> stepLabels = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();

    public List<Integer> stepValues = new ArrayList<>();
    public List<Integer> timeValues = new ArrayList<>();

    /**
     * Defaults for the fields. onCreate replaces them with values derived from the stored
     * settings.
     */
    public int stepIndex = 10, timeIndex = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (null != getSupportActionBar()) {
                getSupportActionBar().setElevation(0.0F);
            }
        }
        setContentView(R.layout.activity_step_target);

        stepTextView = (TextView) findViewById(R.id.step_tv);
        timeTextView = (TextView) findViewById(R.id.time_tv);
        switchImageView = (ImageView) findViewById(R.id.switch_iv);

        // target_on is 1 for on and 0 for off, and it defaults to 1 when nothing is stored.
        int targetOn = getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt("target_on", 1);
        switchImageView.setImageResource(targetOn == 1 ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        findViewById(R.id.step_rl).setOnClickListener(this);
        findViewById(R.id.remind_rl).setOnClickListener(this);
        findViewById(R.id.time_rl).setOnClickListener(this);

        // This gives 100 step goals, from 1000 to 100000 in steps of 1000.
        for(int i = 1; i <= 100; i++) {
            stepLabels.add((1000 * i) + "");
            stepValues.add(1000 * i);
        }

        // This gives 24 hours shown as "00:00" through "23:00", and each value equals its index.
        for(int i = 0; i < 24; i++) {
            timeLabels.add(String.format("%02d:00", i));
            timeValues.add(i);
        }

        int targetStep = getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt("target_step", 10000);
        int targetTime = getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt("target_time", 20);

        // The index is steps / 1000 - 1, so the default 10000 gives index 9. Integer division
        // means a stored value that is not a multiple of 1000 is rounded down first.
        stepIndex = targetStep / 1000 - 1;
        timeIndex = targetTime;

        stepTextView.setText(stepLabels.get(stepIndex));
        // The hour is its own index, so targetTime picks the label directly; for example 20 shows
        // "20:00".
        timeTextView.setText(timeLabels.get(targetTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_rl:
                // The toggle starts from the stored value and not from a field. The saved state
                // and the icon then move together on every tap.
                int targetOn = getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt("target_on", 1);
                targetOn = targetOn == 1 ? 0 : 1;

                PreferenceUtils.put(this, "target_on", targetOn);

                switchImageView.setImageResource(targetOn == 1 ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
                break;
            case R.id.step_rl:
                showPickerDialog(getString(R.string.daily_steps), v.getId(), stepIndex, stepLabels);
                break;
            case R.id.time_rl:
                showPickerDialog(getString(R.string.daily_time), v.getId(), timeIndex, timeLabels);
                break;
        }
    }

    /**
     * Works like the profile picker: a modal NumberPicker over dataList that starts at index. Here
     * confirming also writes the choice to preferences at once.
     */
    public final void showPickerDialog(final String title, final int viewId, final int index, final List<String> dataList) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_picker_layout, null);
        final AppCompatDialog pickerDialog = new AppCompatDialog(this);

        TextView titleView = (TextView) dialogView.findViewById(R.id.title_tv);
        titleView.setText(title);

        final NumberPicker picker = (NumberPicker) dialogView.findViewById(R.id.number_picker);
        String[] dataSet = new String[dataList.size()];
        for(int i = 0; i < dataSet.length; i++) {
            dataSet[i] = dataList.get(i);
        }

        picker.setDisplayedValues(dataSet);
        picker.setMinValue(0);
        picker.setMaxValue(dataList.size() - 1);
        picker.setValue(index);

        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                int index = picker.getValue();
                if(viewId == R.id.step_rl) {
                    stepIndex = index;
                    stepTextView.setText(dataList.get(index));
                    // The step goal is saved as its value (index 9 saves 10000). The time is saved
                    // as the index itself, which equals the hour.
                    PreferenceUtils.put(StepTargetActivity.this, "target_step", stepValues.get(index).intValue());
                } else if(viewId == R.id.time_rl) {
                    timeIndex = index;
                    timeTextView.setText(dataList.get(index));
                    PreferenceUtils.put(StepTargetActivity.this, "target_time", index);
                }
            }
        });

        pickerDialog.setContentView(dialogView);
        // The dialog cannot be cancelled, so only its cancel or confirm button closes it.
        pickerDialog.setCancelable(false);
        pickerDialog.show();
    }
}
