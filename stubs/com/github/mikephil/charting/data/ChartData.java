// Stand-in for MPAndroidChart's ChartData: the data sets, and whether values are drawn (kept, not
// drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<T> {
    public final List<T> sets;
    public boolean drawValues = true;

    public ChartData(List<T> sets) {
        this.sets = sets;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public int getDataSetCount() {
        return sets.size();
    }
}
