package app.fragment;

import app.view.ChartEntryFactory;
import com.github.mikephil.charting.charts.LineChart;

import d.b.a.a.e.f_2;
import d.b.a.a.e.h_2;
import d.b.a.a.e.i;
import d.b.a.a.h.b.e_2;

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
        if (host.getActivity() != null) {
            host.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<h_2>  mPoints = host.points;
                    LineChart mChart = host.chart;
                    // 随机生成曲线数据

                    float randomData = (10 + new Random().nextFloat() * 90);
                    if (mChart != null && mChart.getData() != null) {

                        if (((i) mChart.getData()).b() > 0) {
                            h_2 mChartEntry;
                            if (mPoints.size() == 0) {
                                mChartEntry = new h_2(60, randomData);
                            } else {
                                float lastX;
                                boolean first = false;
                                for (h_2 entry : mPoints) {
                                    lastX = entry.b() - 1;
                                    if (lastX < 0) {
                                        first = true;
                                    }
                                    entry.a(lastX);
                                }
                                if (first) {
                                    mPoints.remove(0);
                                }
                                mChartEntry = new h_2(60, randomData);
                            }
                            mPoints.add(mChartEntry);
                            // 更新图表数据
                            f_2<e_2> data = new i(ChartEntryFactory.createDataSet(mPoints));
                            data.a(false);
                            mChart.setData(data);
                            mChart.invalidate();
                        }
                    }
                }
            });
        }
    }
}
