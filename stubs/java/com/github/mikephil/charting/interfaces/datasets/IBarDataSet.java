// Stand-in for MPAndroidChart (a bar series as the bar chart reads it); written for this project from
// its callers.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
