// Stand-in for MPAndroidChart (a vertical value axis); written for this project from its callers.
package com.github.mikephil.charting.components;

/**
 * A vertical axis; when enabled the chart draws the value labels along its side.
 */
public class YAxis extends AxisBase {
}
