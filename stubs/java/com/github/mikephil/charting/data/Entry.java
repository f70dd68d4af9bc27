// Stand-in for MPAndroidChart (one x/y point of a chart); written for this project from its callers.
package com.github.mikephil.charting.data;

/**
 * One point: x is the slot along the horizontal axis, y the value.
 */
public class Entry {

    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
