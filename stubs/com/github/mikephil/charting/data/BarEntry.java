// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.data;

/** One bar: its value and its place on the x axis. */
public class BarEntry {
    /**
     * Final here, so a bar never changes once built; the library's BarEntry extends Entry, whose
     * setters can change it.
     */
    public final float value;
    public final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }
}
