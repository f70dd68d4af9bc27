// Stand-in for MPAndroidChart (a part of a chart that can be switched off); written for this project
// from its callers.
package com.github.mikephil.charting.components;

/**
 * A chart part (description, axis) that the chart draws only while it is enabled.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
