// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.components;

/** A value axis: the range that bar heights are drawn against. */
public class YAxis {
    /**
     * Fixed at 0–100 here; MPAndroidChart derives unset bounds from the data.
     */
    public float axisMinimum = 0f;
    public float axisMaximum = 100f;

    public void setAxisMaxValue(float max) {
        axisMaximum = max;
    }

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }
}
