package com.telbefen.ui.chart;

/**
 * An entry of a chart's data list. The chart screen keeps a list of these but reads no field.
 */
public class ChartBean {
}
