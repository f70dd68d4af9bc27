/*
 * Paints LETTERS in equal rows and turns touches into letters. dispatchTouchEvent handles every
 * touch itself. While a finger is down, it tints the background and highlights the row held in
 * choose; on each change of row it tells the listener and shows the letter in the dialog view. Up
 * or cancel clears the tint, the highlight and the dialog. Unlike QuickIndexBar, "#" comes last
 * here, and the listener receives the letter string, not its index.
 */
package com.garmevik.utils.slderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter strip at the right of a sorted list: A to Z and "#", one above the other. Touching
 * or sliding over a letter reports it to the listener and shows it in the dialog view (a large
 * letter over the list) until the finger lifts.
 */
public class SideBar extends View {

    /**
     * The order of this array is the drawing order from top to bottom, and a touched row is an
     * index into it.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * Optional. When set, setTextView makes it invisible, and it is shown only while a letter is
     * touched.
     */
    private TextView textDialog;
    /** Index of the letter under the finger, -1 when not touched. */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** The view that shows the touched letter; it is hidden until a letter is touched. */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
        if (textDialog != null) {
            textDialog.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float cell = height / (float) LETTERS.length;
        // Text size is the smaller of 80% of a row and 12sp.
        float textSize = Math.min(cell * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextSize(textSize);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            // Centres the baseline in the row by subtracting half of descent plus ascent.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // For example, with height 540 and y 539: 539 / 540 * 27 = 26.95, row 26, which is "#".
        // Clamping keeps drags past either end on "A" or "#", and turns the -1 of an unmeasured
        // bar into row 0.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Resetting to -1 makes the next touch report its letter even when it is the
                // letter touched last.
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Every other action, including down and move, shows a faint dark background while
                // the finger is held.
                setBackgroundColor(Color.parseColor("#22000000"));
                // Reports only when the row changes, so holding or sliding within one letter gives
                // a single callback.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }
}
