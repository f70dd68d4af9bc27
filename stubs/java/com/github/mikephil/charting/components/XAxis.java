// Stand-in for MPAndroidChart (the horizontal axis); written for this project from its callers.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis; its labels sit below or above the plot.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
