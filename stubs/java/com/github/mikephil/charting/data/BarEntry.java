// Stand-in for MPAndroidChart (one bar of a bar chart); written for this project from its callers.
package com.github.mikephil.charting.data;

/**
 * One bar: x is its slot, y its height.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
