// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// only the members that this app calls.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Unlike the library's IDataSet, not generic over the Entry type it holds.
 */
public interface IDataSet {
    void setValueTextColor(int color);
}
