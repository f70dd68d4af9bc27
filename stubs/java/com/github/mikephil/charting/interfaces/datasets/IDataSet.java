// Stand-in for MPAndroidChart (what a chart reads from a series); written for this project from its
// callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** legend label */
    String getLabel();

    /** colour value 0xAARRGGBB */
    int getColor();

    /** text size of the value labels, in dp */
    float getValueTextSize();

    boolean isDrawValuesEnabled();
}
