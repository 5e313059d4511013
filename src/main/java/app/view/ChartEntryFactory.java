package app.view;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class ChartEntryFactory {
    public ChartEntryFactory() {

    }

    // Builds a red, linear data set from the given entries
    public static LineDataSet createDataSet(List<Entry> entry) {
        // The same color goes to the fill, the line and the value text, so changing it here
        // recolors all three together.
        int color = Color.parseColor("#FF0000");
        LineDataSet woDataSet = new LineDataSet(entry, "");
        woDataSet.setDrawFilled(false);
        woDataSet.setFillColor(color);
        woDataSet.setColor(color);
        woDataSet.setValueTextColor(color);
        woDataSet.setDrawCircles(false);
        woDataSet.setMode(LineDataSet.Mode.LINEAR);
        woDataSet.setLineWidth(2.0F);
        return woDataSet;
    }
}
