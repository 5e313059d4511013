// Stand-in for MPAndroidChart's axis settings. The chart stand-in reads only the range given by
// setAxisMinimum and setAxisMaximum; labels, grid and axis lines are not drawn.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    public boolean customAxisMin, customAxisMax;
    public float axisMinimum, axisMaximum;

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    // Kept out of the plain drawing
    public void setLabelCount(int count) {
    }

    /**
     * Ignored here, unlike MPAndroidChart, which draws grid lines.
     */
    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }
}
