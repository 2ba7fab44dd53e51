// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** A data set with one x label for each place. */
public class BarData {
    public final List<String> xLabels;
    public final BarDataSet dataSet;

    public BarData(List<String> xLabels, BarDataSet dataSet) {
        this.xLabels = xLabels;
        this.dataSet = dataSet;
    }

    public List<BarDataSet> getDataSets() {
        return Collections.singletonList(dataSet);
    }
}
