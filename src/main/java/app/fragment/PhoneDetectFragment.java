/*
 * Runs a camera-based measurement. A help view gives way to a detection view with a round camera
 * preview, a progress ring and a scrolling chart, and the result goes to the report screen.
 * measureType, read from the activity intent, picks the result panel shown and the
 * HeartRateCameraDetector listener slot that receives detectCallback. MeasureCallback forwards the
 * detector's start, lost-signal and error events to onDetectStart, onInterrupted and onFailed,
 * which start or stop the timer driving ChartUpdateTask over the shared points and chart. Calls
 * must follow the order onCreateView, then a start tap, then detector events, since each uses
 * fields the step before sets.
 */
package app.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import app.heartrate.camera.HeartRateCameraDetector;
import app.view.ChartEntryFactory;
import app.util.RoundOutlineProvider;
import androidx.core.app.ActivityCompat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.ReportResultActivity;
import com.health.fit.tools.ui.views.CircleProgressbar;

import d.c.b.d.w.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class PhoneDetectFragment extends BaseFragment {

    /**
     * A value given to the type constructor is replaced in onCreateView by the activity intent's
     * type extra; in onResult, "bmp" stores a heart rate and any other value stores oxygen.
     */
    public String measureType = "";

    public View helpView, detectView, bpResultView, bmpResultView, o2ResultView;
    public SurfaceView previewSurface;
    public TextView statusText, dpText, spText, bmpText, o2Text;
    public CircleProgressbar progressBar;
    public LineChart chart;
    public Timer timer;
    /**
     * Shared with ChartUpdateTask, which changes it on the UI thread on every tick.
     */
    public List<Entry> points = new ArrayList<>();

    public HeartRateCameraDetector cameraHelper;

    /**
     * Values sent to the report; onResult fills bmpValue or o2Value depending on measureType.
     */
    public int dpValue = 0, spValue = 0, bmpValue = 0, o2Value = 0;

    // 回调
    public HeartRateCameraDetector.ResultListener detectCallback = new MeasureCallback() {
        @Override
        public void onProgress(int progress) {
            statusText.setText(R.string.camera_detecting);
        }

        @Override
        public void onInterrupted() {
            statusText.setText(R.string.detection_interruption);
            progressBar.setProgressNum(0);
            stopTimer();
            points.clear();
            chart.invalidate();
        }

        @Override
        public void onResult(int value) {
            if (measureType.equals("bmp")) {
                bmpValue = value;
                bmpText.setText(bmpValue + "");
            } else {
                o2Value = value;
                o2Text.setText(o2Value + "");
            }
            openReport(PhoneDetectFragment.this);
            statusText.setText(R.string.detection_success);
        }

        @Override
        public void onDetectStart() {
            statusText.setText(R.string.camera_detecting);
            startTimer();
            progressBar.startProgressAnimation();
        }

        @Override
        public void onFailed() {
            statusText.setText(R.string.detection_failed);
        }
    };

    /**
     * The system uses the no-argument constructor when it recreates a fragment; measureType stays
     * empty until onCreateView reads the intent.
     */
    public PhoneDetectFragment() {
    }

    public PhoneDetectFragment(String type) {
        measureType = type;
    }

    // 检测器调用的回调：把开始、信号中断和失败转到上面的同名事件
    public abstract class MeasureCallback implements HeartRateCameraDetector.ResultListener {
        /**
         * Points to the enclosing fragment, the same object as PhoneDetectFragment.this.
         */
        public PhoneDetectFragment fragment = PhoneDetectFragment.this;

        public void onStart() {
            onDetectStart();
        }

        public void onSignalLost() {
            onInterrupted();
        }

        public void onError() {
            onFailed();
        }
    }


    /**
     * The timer is stopped first so no further chart ticks run, then the camera is released and
     * the chart hidden; the intent carries the type, the values and the current time formatted as
     * yyyy-MM-dd HH:mm:ss.
     */
    public static void openReport(PhoneDetectFragment fragment) {
        fragment.stopTimer();
        if (fragment.cameraHelper != null) {
            fragment.cameraHelper.stopCamera();
        }
        fragment.chart.setVisibility(View.GONE);

        Intent intent = new Intent(fragment.getContext(), ReportResultActivity.class);
        intent.putExtra("type", fragment.measureType);
        intent.putExtra("", fragment.dpValue);
        intent.putExtra("", fragment.spValue);
        intent.putExtra("", fragment.o2Value);
        intent.putExtra("bmp", fragment.bmpValue);
        intent.putExtra("resultTime", AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        fragment.startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity is non-null here because the fragment is attached while its view is created.
        measureType = getActivity().getIntent().getStringExtra("type");
        View rootView = inflater.inflate(R.layout.fragment_phone_detect, container, false);
        helpView = rootView.findViewById(R.id.detect_help_view);
        detectView = rootView.findViewById(R.id.detect_view);

        previewSurface = rootView.findViewById(R.id.surfaceView);
        statusText = rootView.findViewById(R.id.status_tv);
        dpText = rootView.findViewById(R.id.dp_tv);
        spText = rootView.findViewById(R.id.sp_tv);
        bmpText = rootView.findViewById(R.id.bmp_tv);
        o2Text = rootView.findViewById(R.id.o2_tv);
        bpResultView = rootView.findViewById(R.id.bp_result_view);
        bmpResultView = rootView.findViewById(R.id.bmp_result_view);
        o2ResultView = rootView.findViewById(R.id.o2_result_view);
        rootView.findViewById(R.id.start_btn).setOnClickListener(this);

        // 进度条
        progressBar = rootView.findViewById(R.id.progress_bar);

        // 图表
        chart = rootView.findViewById(R.id.detect_chart_view);
        int primaryColor = Color.parseColor("");
        int secondaryColor = Color.parseColor("");
        // Dragging and scaling are off, and the description, legend, right axis and x axis are
        // hidden, so only the line is drawn.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        // 左轴范围 0-100
        YAxis axisLeft = chart.getAxisLeft();
        // These bounds contain every value ChartUpdateTask produces (10 to just under 100), so the
        // line stays inside the chart.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setLabelCount(10);
        axisLeft.setAxisMaximum(100f);
        axisLeft.setGridColor(primaryColor);
        axisLeft.setTextColor(secondaryColor);
        axisLeft.setAxisLineColor(primaryColor);
        axisLeft.setEnabled(false);
        // X 轴位于底部，范围 0-60
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // The maximum of 60 matches the x where ChartUpdateTask adds each new point, so the newest
        // point sits at the right edge.
        xAxis.setAxisMaximum(60f);
        xAxis.setLabelCount(25);
        xAxis.setEnabled(false);
        // The chart library expects entries in ascending x order; the list is empty on first
        // creation but can hold points when the view is rebuilt.
        Collections.sort(points, new EntryXComparator());
        LineData data = new LineData(ChartEntryFactory.createDataSet(points));
        data.setDrawValues(false);
        chart.setData(data);
        chart.invalidate();

        // The detector is bound to the preview surface here; onClick starts it, and onPause and
        // openReport stop it.
        cameraHelper = new HeartRateCameraDetector(previewSurface);
        if (measureType.equals("")) {
            bpResultView.setVisibility(View.VISIBLE);
        } else if (measureType.equals("bmp")) {
            bmpResultView.setVisibility(View.VISIBLE);
        } else if (measureType.equals("")) {
            o2ResultView.setVisibility(View.VISIBLE);
        }
        // 设置圆角预览视图
        float radius = getResources().getDimension(R.dimen.preview_width) / 2;
        // Half of preview_width is the radius given to RoundOutlineProvider, and clipping to the
        // outline makes the surface take that shape.
        ViewOutlineProvider roundProvider = new RoundOutlineProvider(radius);
        previewSurface.setOutlineProvider(roundProvider);
        previewSurface.setClipToOutline(true);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // With the permission granted, start swaps the help view for the detection view, starts
        // the camera and attaches detectCallback to the slot for measureType; without it, only the
        // permission request happens and another tap is needed.
        if (v.getId() == R.id.start_btn) {
            // below API 23 the permission is granted at install
            boolean cameraGranted = Build.VERSION.SDK_INT < 23 || getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // 获取相机权限
            if (cameraGranted) {
                helpView.setVisibility(View.GONE);
                detectView.setVisibility(View.VISIBLE);

                cameraHelper.startCamera();

                if (measureType.equals("")) {
                    cameraHelper.bloodPressureListener = detectCallback;
                } else if (measureType.equals("bmp")) {
                    cameraHelper.heartRateListener = detectCallback;
                } else if (measureType.equals("")) {
                    cameraHelper.oxygenListener = detectCallback;
                }

            } else {
                try {
                    // Request code 0; any exception is logged and rethrown to the caller.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the fragment pauses, and measuring resumes only after a
        // new start tap.
        if (cameraHelper != null) {
            cameraHelper.stopCamera();
        }
    }

    void startTimer() {
        // a detection restarted after a pause still has the old timer running
        stopTimer();
        timer = new Timer();
        // Ticks every 300 ms with no initial delay, so a point takes 60 ticks, about 18 seconds,
        // to move from x 60 to x 0.
        timer.schedule(new ChartUpdateTask(this), 0, 300);
    }

    public final void stopTimer() {
        // Cancelling ends the timer's thread, and clearing the field makes later calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops chart ticks when the fragment is destroyed, so ChartUpdateTask no longer posts to
        // it.
        stopTimer();
    }
}
