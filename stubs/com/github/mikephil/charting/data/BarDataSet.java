// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Collections;
import java.util.List;

/** The bars of one chart, drawn in the first of their colours. */
public class BarDataSet implements IDataSet {
    public final List<BarEntry> entries;
    public List<Integer> colors = Collections.singletonList(Color.GRAY);
    public int valueTextColor = Color.BLACK;

    /**
     * The label is ignored here, while MPAndroidChart keeps it as the data set's legend label.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
