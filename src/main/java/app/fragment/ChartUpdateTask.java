/*
 * Timer task that feeds a PhoneDetectFragment's chart one random point per run, shifting every
 * earlier point one unit left. run executes on the timer's thread, so all list and chart work is
 * posted to the UI thread; it reads the fragment's shared points list and chart fields, and
 * PhoneDetectFragment's startTimer and stopTimer decide when it runs.
 */
package app.fragment;

import app.view.ChartEntryFactory;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public class ChartUpdateTask extends TimerTask {
    public final PhoneDetectFragment host;

    public ChartUpdateTask(PhoneDetectFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        // Once the fragment is detached, getActivity returns null and that tick is dropped instead
        // of posted.
        if (host.getActivity() != null) {
            host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<Entry>  mPoints = host.points;
                    LineChart mChart = host.chart;
                    // 随机生成曲线数据

                    float randomData = (10 + new Random().nextFloat() * 90);
                    // randomData lies in [10, 100); nothing is drawn until onCreateView has given
                    // the chart its first LineData.
                    if (mChart != null && mChart.getData() != null) {

                        if (mChart.getData().getDataSetCount() > 0) {
                            Entry mChartEntry;
                            if (mPoints.size() == 0) {
                                mChartEntry = new Entry(60, randomData);
                            } else {
                                float lastX;
                                boolean first = false;
                                // Each tick moves every point one unit left and adds a new one at
                                // x 60, so the head reaches -1 on the 62nd tick and is removed;
                                // the list then holds at most 61 points, spanning x 0 to 60.
                                // Points are one unit apart, so at most one falls below 0 per
                                // tick.
                                for (Entry entry : mPoints) {
                                    lastX = entry.getX() - 1;
                                    if (lastX < 0) {
                                        first = true;
                                    }
                                    entry.setX(lastX);
                                }
                                if (first) {
                                    mPoints.remove(0);
                                }
                                mChartEntry = new Entry(60, randomData);
                            }
                            mPoints.add(mChartEntry);
                            // 更新图表数据
                            LineData data = new LineData(ChartEntryFactory.createDataSet(mPoints));
                            data.setDrawValues(false);
                            mChart.setData(data);
                            mChart.invalidate();
                        }
                    }
                }
            });
        }
    }
}
