/*
 * Adds a clear button to an EditText by putting a drawn "×" in the right compound-drawable slot
 * and watching taps on that strip. updateClearButton is the only method that writes the slot. It
 * runs on every text change, on every focus change and once at construction. onTouchEvent treats
 * an up event inside the right strip as a request to clear, but only while the button is in the
 * slot.
 */
package com.telbefen.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button: while it has focus and holds text, a round "×" shows at its
 * right end, and tapping it empties the field.
 */
public class MClearEditText extends EditText {

    /**
     * Created once and reused, because comparing this exact instance with the right compound
     * drawable is how the class tells that the button is showing.
     */
    private Drawable clearDrawable;

    public MClearEditText(Context context) {
        this(context, null);
    }

    public MClearEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle, as EditText's own two-argument constructor does, so the field
        // keeps the platform EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        clearDrawable = new ClearDrawable(density);
        // setCompoundDrawables draws with the bounds a drawable already has, so they are fixed
        // here at 18dp square.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for setText(""), so clearing the field removes the button.
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Whenever the button is hidden the slot is set to null, so a right drawable given in the
        // layout is replaced at this point.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after super so isFocused already reports the new focus.
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            // Called by the EditText constructor before this class has set up its button.
            return;
        }
        // For example, a focused field holding "ab" shows the button, while an unfocused or empty
        // field removes it.
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? clearDrawable : null;
        // Skipped when nothing changes, so typing does not reset the drawables on every key; the
        // left, top and bottom drawables are passed back unchanged.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            // getTotalPaddingRight counts the padding, the drawable and its gap, so start to end
            // is the button's column, and the height of the tap is not checked; with width 300,
            // padding 10, a 54 px drawable and no gap, start is 236 and end is 290.
            int start = getWidth() - getTotalPaddingRight();
            int end = getWidth() - getPaddingRight();
            if (event.getX() >= start && event.getX() <= end) {
                setText("");
                // The up event is consumed, so EditText never sees it, although it already had the
                // down.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** A grey disc with a white "×". */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        private final float stroke;

        ClearDrawable(float density) {
            size = (int) (18 * density + 0.5f);
            stroke = 1.5f * density;
        }

        /**
         * Draws to whatever bounds are set: the disc radius is half the shorter side and each arm
         * reaches 40% of the radius; at 54 px, r is 27 and the arms extend 10.8 px from the
         * centre.
         */
        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The one Paint serves both shapes, so its style and colour are set again before each
            // shape.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBDBDBD);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(0xFFFFFFFF);
            float arm = r * 0.4f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
