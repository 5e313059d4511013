// Stand-in for MPAndroidChart's LineChart: holds the data and axis settings and draws each data
// set as a plain line scaled to the view (range from the axes where given, else from the entries).
// No touch gestures, description, legend, labels or grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    public final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    public final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    public final XAxis xAxis = new XAxis();
    public LineData data;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public LineData getData() {
        return data;
    }

    /**
     * Only stores the data, whereas MPAndroidChart also recomputes axis ranges and offsets for it.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this draws nothing, whereas MPAndroidChart writes its no-data text in the
        // middle of the view.
        if (data == null) {
            return;
        }
        for (ILineDataSet s : data.sets) {
            LineDataSet set = (LineDataSet) s;
            if (set.entries.isEmpty()) {
                continue;
            }
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (Entry e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.y);
                maxY = Math.max(maxY, e.y);
            }
            float[] x = range(xAxis, minX, maxX), y = range(axisLeft, minY, maxY);
            path.reset();
            boolean first = true;
            for (Entry e : set.entries) {
                float px = (e.x - x[0]) / x[1] * getWidth();
                float py = getHeight() - (e.y - y[0]) / y[1] * getHeight();
                if (first) {
                    path.moveTo(px, py);
                    first = false;
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth);
            paint.setColor(!set.colors.isEmpty() ? set.colors.get(0) : set.fillColor);
            canvas.drawPath(path, paint);
        }
    }

    // {minimum, span} from the axis where given, else from the entries
    static float[] range(AxisBase axis, float min, float max) {
        if (axis.customAxisMin) {
            min = axis.axisMinimum;
        }
        if (axis.customAxisMax) {
            max = axis.axisMaximum;
        }
        return new float[]{min, max > min ? max - min : 1f};
    }
}
