// Stand-in for MPAndroidChart (a line series as the line chart reads it); written for this project
// from its callers.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {

    /** colour value 0xAARRGGBB of the point circles */
    int getCircleColor();

    /** line width in dp */
    float getLineWidth();
}
