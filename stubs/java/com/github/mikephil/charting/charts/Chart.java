// Stand-in for MPAndroidChart (the chart view: axes, grid, labels and legend around the plotted
// series); written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Draws the frame of a chart from its data: value labels and grid lines on the left (and on the
 * right while the right axis is enabled), one slot per whole x value with the x axis formatter's
 * labels, and a legend of the series labels along the bottom. Subclasses draw the series
 * themselves in {@link #drawData(Canvas)} using {@link #xToPixel(float)} and
 * {@link #yToPixel(float)}.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private static final int DEFAULT_HEIGHT_DP = 250;
    private static final int DEFAULT_WIDTH_DP = 300;
    private static final int Y_LABEL_COUNT = 5;
    private static final int TEXT_COLOR = 0xFF555555;

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisRight = new YAxis();
    private T mData;

    protected final float mDensity;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mNumberFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    private final RectF mContent = new RectF();
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        mLabelPaint.setColor(TEXT_COLOR);
        mLabelPaint.setTextSize(10f * mDensity);
        mValuePaint.setColor(0xFF333333);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFormPaint.setStyle(Paint.Style.FILL);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Sets the series to show and redraws. */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    protected T getData() {
        return mData;
    }

    /** Draws the series inside the plot area. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * mDensity), widthMeasureSpec),
                resolveSize((int) (DEFAULT_HEIGHT_DP * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float d = mDensity;

        // value range rounded out to whole label steps, always including 0
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        float interval = niceInterval((yMax - yMin) / Y_LABEL_COUNT);
        mYMin = (float) (Math.floor(yMin / interval) * interval);
        mYMax = (float) (Math.ceil(yMax / interval) * interval);
        int tickCount = Math.round((mYMax - mYMin) / interval);
        String[] yLabels = new String[tickCount + 1];
        float yLabelWidth = 0f;
        for (int i = 0; i <= tickCount; i++) {
            yLabels[i] = formatNumber(mYMin + i * interval);
            yLabelWidth = Math.max(yLabelWidth, mLabelPaint.measureText(yLabels[i]));
        }

        // one slot per whole x value, the point in its middle
        mXMin = mData.getXMin() - 0.5f;
        mXMax = mData.getXMax() + 0.5f;

        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        float xLabelSpace = mXAxis.isEnabled() ? labelHeight + 6f * d : 0f;
        boolean xLabelsBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legendHeight = drawLegend(canvas, false);

        float left = getPaddingLeft() + yLabelWidth + 8f * d;
        float right = getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? yLabelWidth + 8f * d : 12f * d);
        float top = getPaddingTop() + 16f * d + (xLabelsBottom ? 0f : xLabelSpace);
        float bottom = getHeight() - getPaddingBottom() - legendHeight - 4f * d - (xLabelsBottom ? xLabelSpace : 0f);
        if (right <= left || bottom <= top) {
            return;
        }
        mContent.set(left, top, right, bottom);

        // horizontal grid lines and value labels
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setColor(0xFFE0E0E0);
        float labelOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i <= tickCount; i++) {
            float y = yToPixel(mYMin + i * interval);
            canvas.drawLine(left, y, right, y, mLinePaint);
            mLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yLabels[i], left - 4f * d, y + labelOffset, mLabelPaint);
            if (mAxisRight.isEnabled()) {
                mLabelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[i], right + 4f * d, y + labelOffset, mLabelPaint);
            }
        }

        // x labels (thinned out when they would overlap) and vertical grid lines
        if (mXAxis.isEnabled() && mData.getEntryCount() > 0) {
            float granularity = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
            float first = (float) (Math.ceil(mData.getXMin() / granularity) * granularity);
            int count = (int) Math.floor((mData.getXMax() - first) / granularity) + 1;
            String[] xLabels = new String[Math.max(count, 0)];
            float xLabelWidth = 0f;
            for (int i = 0; i < xLabels.length; i++) {
                xLabels[i] = formatXValue(first + i * granularity);
                xLabelWidth = Math.max(xLabelWidth, mLabelPaint.measureText(xLabels[i]));
            }
            float slot = (xToPixel(first + granularity) - xToPixel(first));
            int step = Math.max(1, (int) Math.ceil((xLabelWidth + 6f * d) / slot));
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = xLabelsBottom ? bottom + 4f * d - fm.ascent : top - 4f * d - fm.descent;
            for (int i = 0; i < xLabels.length; i += step) {
                float x = xToPixel(first + i * granularity);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, top, x, bottom, mLinePaint);
                }
                float half = mLabelPaint.measureText(xLabels[i]) / 2f;
                float labelX = Math.max(half, Math.min(getWidth() - half, x));
                canvas.drawText(xLabels[i], labelX, baseline, mLabelPaint);
            }
        }

        // axis lines
        mLinePaint.setColor(0xFF999999);
        canvas.drawLine(left, top, left, bottom, mLinePaint);
        float axisY = xLabelsBottom ? bottom : top;
        canvas.drawLine(left, axisY, right, axisY, mLinePaint);
        if (mAxisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, mLinePaint);
        }

        drawData(canvas);
        drawLegend(canvas, true);
    }

    /**
     * Lays out the legend (a colour square and the label per series, wrapping into rows) along the
     * bottom edge; draws it when draw is set. Returns its height.
     */
    private float drawLegend(Canvas canvas, boolean draw) {
        float d = mDensity;
        mLabelPaint.setTextSize(11f * d);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float form = 8f * d;
        float rowHeight = Math.max(fm.descent - fm.ascent, form) + 4f * d;
        float startX = getPaddingLeft() + 6f * d;
        float maxX = getWidth() - getPaddingRight() - 6f * d;
        List<? extends IDataSet> sets = mData.getDataSets();

        // count the rows first, so that drawing can start from the top row
        int rows = 0;
        float x = maxX;
        for (IDataSet set : sets) {
            float width = form + 4f * d + mLabelPaint.measureText(label(set));
            if (rows == 0 || x + width > maxX) {
                rows++;
                x = startX;
            }
            x += width + 12f * d;
        }
        float height = rows * rowHeight;
        if (draw) {
            float rowTop = getHeight() - getPaddingBottom() - height;
            x = maxX;
            boolean firstRow = true;
            for (IDataSet set : sets) {
                String text = label(set);
                float width = form + 4f * d + mLabelPaint.measureText(text);
                if (firstRow || x + width > maxX) {
                    if (!firstRow) {
                        rowTop += rowHeight;
                    }
                    firstRow = false;
                    x = startX;
                }
                float centerY = rowTop + rowHeight / 2f;
                mFormPaint.setColor(set.getColor());
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mFormPaint);
                canvas.drawText(text, x + form + 4f * d, centerY - (fm.ascent + fm.descent) / 2f, mLabelPaint);
                x += width + 12f * d;
            }
        }
        mLabelPaint.setTextSize(10f * d);
        return height;
    }

    private static String label(IDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    /** A step of 1, 2 or 5 times a power of ten, at least raw. */
    private static float niceInterval(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) (nice * magnitude);
    }

    private String formatXValue(float value) {
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        String text = formatter != null ? formatter.getFormattedValue(value, mXAxis) : formatNumber(value);
        return text == null ? "" : text;
    }

    /** A value as text with at most two decimals. */
    protected String formatNumber(float value) {
        return mNumberFormat.format(value);
    }

    /** The plot area inside the axes. */
    protected RectF getContentRect() {
        return mContent;
    }

    protected float xToPixel(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float yToPixel(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    /**
     * Writes a point's value centred on x: with its baseline at y when above, or its top at y
     * when not.
     */
    protected void drawValue(Canvas canvas, IDataSet set, float value, float x, float y, boolean above) {
        mValuePaint.setTextSize(set.getValueTextSize() * mDensity);
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        canvas.drawText(formatNumber(value), x, above ? y : y - fm.ascent, mValuePaint);
    }
}
