// Stand-in for MPAndroidChart (bar chart view); written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Draws each point as a bar from 0 to its value in its x slot; with several series the slot is
 * shared side by side. Values are written above (below for negative values) the bars.
 */
public class BarChart extends Chart<BarData> {

    /** Part of an x slot that the bars of one x value fill. */
    private static final float GROUP_WIDTH = 0.7f;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = getData().getDataSets();
        float barWidth = GROUP_WIDTH / sets.size();
        float zero = yToPixel(0f);
        float gap = 3f * mDensity;
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            mBarPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x0 = e.getX() - GROUP_WIDTH / 2f + s * barWidth;
                float left = xToPixel(x0);
                float right = xToPixel(x0 + barWidth);
                float y = yToPixel(e.getY());
                canvas.drawRect(left, Math.min(y, zero), right, Math.max(y, zero), mBarPaint);
                if (set.isDrawValuesEnabled()) {
                    boolean above = e.getY() >= 0f;
                    drawValue(canvas, set, e.getY(), (left + right) / 2f, above ? y - gap : y + gap, above);
                }
            }
        }
    }
}
