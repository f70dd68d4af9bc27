/*
 * Draws a list of items as consecutive arcs of one stroked ring, and each arc's sweep is the
 * item's value over maxValue. setChartItemsList copies the list, and when animation is on it
 * starts a ValueAnimator that moves progress from 0 to 1. onDraw cuts the total sweep at 360 ×
 * progress. onMeasure asks for a square of at most 200dp, with height based on the width granted.
 * onDetachedFromWindow cancels a running animation.
 */
package com.telbefen.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each item is a slice whose angle is its value's share of the maximum (100 unless
 * set), drawn clockwise from the top in the item's colour. The ring is centred and at most 200dp
 * across. With animation on, a new list grows from the top over 800 ms.
 */
public class MagnificentChart extends View {

    private static final int DEFAULT_SIZE_DP = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    /**
     * Holds a private copy, so the caller's later changes to its own list do not show.
     */
    private final List<MagnificentChartItem> items = new ArrayList<>();

    /**
     * A float so the sweep division is done in floating point; value 25 out of 100 gives 90
     * degrees.
     */
    private float maxValue = 100f;
    /**
     * Read only in setChartItemsList, so a change takes effect with the next list.
     */
    private boolean animated;
    /** Share of the full sweep drawn so far, 1 when not animating. */
    private float progress = 1f;
    /**
     * Non-null only while an animation started by setChartItemsList may still be running.
     */
    private ValueAnimator animator;

    public MagnificentChart(Context context) {
        this(context, null);
    }

    public MagnificentChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnificentChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // Stroke style draws each arc as a band of ring thickness, not as a filled wedge.
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Whether a newly set list is drawn growing instead of all at once. */
    public void setAnimationState(boolean animated) {
        this.animated = animated;
    }

    /** The value that fills the whole ring. */
    public void setMaxValue(int maxValue) {
        // Zero or a negative value falls back to 100, so the division in onDraw never divides by
        // zero.
        this.maxValue = maxValue > 0 ? maxValue : 100f;
        invalidate();
    }

    public void setChartItemsList(List<MagnificentChartItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A running animation is cancelled first, so two animators never write progress at the
        // same time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animated) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            // This also resets a progress value left part-way by a cancelled animation.
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp plus padding, then bases the height on the width actually granted; at
        // density 2 it wants 400 px, and an exact width of 300 with no padding gives inner 300, so
        // the height also asks for 300.
        int size = (int) (DEFAULT_SIZE_DP * density + 0.5f);
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int inner = Math.min(size, width - getPaddingLeft() - getPaddingRight());
        int height = resolveSize(inner + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float d = Math.min(Math.min(w, h), DEFAULT_SIZE_DP * density);
        if (d <= 0 || items.isEmpty()) {
            return;
        }
        // The ring is a fifth of the diameter thick, and arcs run along the middle of the stroke,
        // so r = (d − ring)/2 keeps the outer edge inside d; when d is 400, ring is 80 and r is
        // 160, so the band spans radius 120 to 200.
        float ring = d / 5f;
        paint.setStrokeWidth(ring);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = (d - ring) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        float limit = 360f * progress;
        float start = 0f;
        for (MagnificentChartItem item : items) {
            if (start >= limit) {
                break;
            }
            // Negative values count as zero; with items 30, 50 and 40 on max 100 the sweeps are
            // 108, 180 and 144, and the third is cut to 72 because only 72 degrees remain.
            float sweep = Math.max(0f, item.value) / maxValue * 360f;
            sweep = Math.min(sweep, limit - start);
            // item.color is a colour resource id, resolved again on every draw.
            paint.setColor(getResources().getColor(item.color));
            // Angle 0 is three o'clock, so subtracting 90 moves the start to the top.
            canvas.drawArc(oval, start - 90f, sweep, false, paint);
            start += sweep;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // progress is set to 1 so a chart that is attached again shows the full ring instead
            // of stopping part-way.
            progress = 1f;
        }
        super.onDetachedFromWindow();
    }
}
