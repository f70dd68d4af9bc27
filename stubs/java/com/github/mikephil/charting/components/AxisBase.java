// Stand-in for MPAndroidChart (settings shared by the chart axes); written for this project from its
// callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Label step, grid lines and label formatter of an axis; the chart reads them when it draws.
 */
public abstract class AxisBase extends ComponentBase {

    private float mGranularity = 1f;
    private boolean mDrawGridLines = true;
    private IAxisValueFormatter mValueFormatter;

    /** Smallest distance between two labels, in axis values. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set by the caller, or null when labels show the plain value. */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
