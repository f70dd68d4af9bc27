/*
 * Draws INDEX_ARRAYS in equal-height rows within the vertical padding and maps touch positions to
 * rows. A touch sets touchIndex, which onDraw highlights, and the listener hears each change of
 * row. Up or cancel resets touchIndex to -1 and calls onActionUp.
 */
package com.garmevik.utils.slderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the phone contacts: "#" and A to Z, one above the other. Touching or
 * sliding reports the index of the letter under the finger (its place in INDEX_ARRAYS), and
 * lifting the finger reports onActionUp.
 */
public class QuickIndexBar extends View {

    /** The letters in the order of the contact list's sections: "#" first, then A to Z. */
    public static final String[] INDEX_ARRAYS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexChangeListener {
        void onIndexChange(int index);

        void onActionUp();
    }

    private OnIndexChangeListener listener;
    /** Index under the finger, -1 when not touched. */
    private int touchIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = height / (float) INDEX_ARRAYS.length;
        // Text size is the smaller of 80% of a row and 12sp, so letters shrink on a short bar
        // instead of overlapping.
        paint.setTextSize(Math.min(cell * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < INDEX_ARRAYS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // Centres the baseline in the row. Subtracting half of descent plus ascent (ascent is
            // negative) moves the text's vertical middle onto the row's centre.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX_ARRAYS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The row is the fraction of the padded height times 27. For example, with height 540, top
        // padding 0 and y 100: 100 / 540 * 27 = 5.0, row 5, which is "E". A height of zero or less
        // gives row 0.
        int index = height <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / height * INDEX_ARRAYS.length);
        // Clamping keeps a drag above or below the bar on "#" or "Z" instead of going out of the
        // array.
        index = Math.max(0, Math.min(INDEX_ARRAYS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the row changes, so sliding within one row calls onIndexChange
                // once.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onIndexChange(index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) {
                    listener.onActionUp();
                }
                invalidate();
                break;
        }
        // Returning true for every event, including down, keeps the move and up events of the
        // gesture coming to this view.
        return true;
    }
}
