// Stand-in for MPAndroidChart's LineDataSet: the entries and the settings the callers make. The
// chart stand-in draws the line in the first colour (else the fill colour), lineWidth px wide.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public final List<Entry> entries;
    public final String label;
    public List<Integer> colors = new ArrayList<>();
    public List<Integer> valueColors = new ArrayList<>();
    public int fillColor;
    /**
     * Filling is on by default here, off in MPAndroidChart.
     */
    public boolean drawFilled = true, drawCircles = true;
    public Mode mode = Mode.LINEAR;
    public float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setValueTextColor(int color) {
        valueColors.clear();
        valueColors.add(color);
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    // The width in dp, kept in pixels
    public void setLineWidth(float width) {
        // Unclamped, unlike MPAndroidChart's 10 dp cap.
        lineWidth = Utils.convertDpToPixel(width);
    }

    public enum Mode {
        LINEAR
    }
}
