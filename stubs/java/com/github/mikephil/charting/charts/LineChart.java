// Stand-in for MPAndroidChart (line chart view); written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each series as a line through its points in order, with a ring on every point and, when
 * the series asks for it, the value above the point.
 */
public class LineChart extends Chart<LineData> {

    /**
     * Every series gets this fixed radius in this stub, whereas MPAndroidChart reads each data
     * set's circle radius.
     */
    private static final float CIRCLE_RADIUS_DP = 3.5f;

    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float radius = CIRCLE_RADIUS_DP * mDensity;
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        for (ILineDataSet set : getData().getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            mPath.reset();
            // Points are always joined by straight segments here; MPAndroidChart also offers
            // stepped and cubic modes.
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(e.getY());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPathPaint.setColor(set.getColor());
            mPathPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(mPath, mPathPaint);

            // Rings are always drawn in this stub, unlike MPAndroidChart, which skips them when
            // the data set disables circles.
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(e.getY());
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mCirclePaint);
                mCirclePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2f, mCirclePaint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e.getY(), x, y - radius - 2f * mDensity, true);
                }
            }
        }
    }
}
