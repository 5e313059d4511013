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

import d.b.a.a.d.AxisBase;
import d.b.a.a.d.ComponentBase;
import d.b.a.a.d.h_2;
import d.b.a.a.d.i;
import d.b.a.a.e.f_2;
import d.b.a.a.e.j;
import d.b.a.a.h.b.e_2;

public class LineChart extends View {
    public final ComponentBase description = new ComponentBase(), legend = new ComponentBase();
    public final i axisLeft = new i(), axisRight = new i();
    public final h_2 xAxis = new h_2();
    public f_2<e_2> data;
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

    public i getAxisLeft() {
        return axisLeft;
    }

    public i getAxisRight() {
        return axisRight;
    }

    public h_2 getXAxis() {
        return xAxis;
    }

    public f_2<e_2> getData() {
        return data;
    }

    public void setData(f_2<e_2> data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        for (e_2 s : data.sets) {
            j set = (j) s;
            if (set.entries.isEmpty()) {
                continue;
            }
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (d.b.a.a.e.h_2 e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.y);
                maxY = Math.max(maxY, e.y);
            }
            float[] x = range(xAxis, minX, maxX), y = range(axisLeft, minY, maxY);
            path.reset();
            boolean first = true;
            for (d.b.a.a.e.h_2 e : set.entries) {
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
            paint.setStrokeWidth(set.E);
            paint.setColor(set.a != null && !set.a.isEmpty() ? set.a.get(0) : set.B);
            canvas.drawPath(path, paint);
        }
    }

    // {minimum, span} from the axis where given, else from the entries
    static float[] range(AxisBase axis, float min, float max) {
        if (axis.E) {
            min = axis.H;
        }
        if (axis.F) {
            max = axis.G;
        }
        return new float[]{min, max > min ? max - min : 1f};
    }
}
