// Stand-in for MPAndroidChart's LineData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class LineData extends ChartData<ILineDataSet> {
    /**
     * Computes no data bounds, unlike MPAndroidChart's LineData.
     */
    public LineData(ILineDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }
}
