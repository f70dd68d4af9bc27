package com.telbefen.ui;

/**
 * One slice of a MagnificentChart: a title, its value (on the chart's scale, e.g. a percentage of
 * 100) and the colour resource it is drawn in.
 */
public class MagnificentChartItem {

    final String title;
    final float value;
    final int color;

    public MagnificentChartItem(String title, float value, int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }
}
