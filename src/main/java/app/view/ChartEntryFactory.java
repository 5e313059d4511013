package app.view;

import android.graphics.Color;

import d.b.a.a.e.h_2;
import d.b.a.a.e.j;
import d.b.a.a.l.i;

import java.util.ArrayList;
import java.util.List;

public class ChartEntryFactory {
    public ChartEntryFactory() {

    }

    // Builds a red, linear data set from the given entries
    public static j createDataSet(List<h_2> entry) {
        // The same color goes to field B and to both single-entry lists below, so changing it here
        // recolors all three together.
        int color = Color.parseColor("#FF0000");
        j woDataSet = new j(entry, "");
        woDataSet.F = false;
        woDataSet.B = color;
        woDataSet.C = null;
        // The list may still be null after construction; creating it first keeps the clear and add
        // from throwing.
        if (woDataSet.a == null) {
            woDataSet.a = new ArrayList<>();
        }
        woDataSet.a.clear();
        woDataSet.a.add(color);
        woDataSet.d_4.clear();
        woDataSet.d_4.add(color);
        woDataSet.O = false;
        woDataSet.G = j.a_2.LINEAR;
        woDataSet.E = i.a(2.0F);
        return woDataSet;
    }
}
