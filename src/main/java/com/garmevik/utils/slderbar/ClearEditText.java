/*
 * Shows a clear icon as the right compound drawable only while the field is focused and not empty,
 * and empties the field when a finger lifts inside the icon's column. Focus changes and text
 * changes both go through updateClearIcon, which works out visibility again from hasFocus and the
 * current text.
 */
package com.garmevik.utils.slderbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Search box with a clear button at its right end: the button shows while the box has focus and text,
 * and a tap on it empties the box. Focus and text listeners set by callers are left free for them.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * The layout's right drawable if one was given, otherwise the platform clear icon. The
     * drawable is kept while hidden so it can be put back.
     */
    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        clearDrawable = right;
        // Sets a square icon 1.2 times the text size, truncated: 14 px text gives 16 px.
        // setCompoundDrawables draws with these bounds, so they must be set first.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        hasFocus = isFocused();
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] ds = getCompoundDrawables();
        Drawable wanted = visible ? clearDrawable : null;
        // Replaces the drawables only when the right one changes, keeping the left, top and bottom
        // drawables, so typing does not reset them on every key.
        if (ds[2] != wanted) {
            setCompoundDrawables(ds[0], ds[1], wanted, ds[3]);
        }
    }

    private void updateClearIcon() {
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor too, before the drawable exists.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable here means the icon is showing. The hit column runs from the
        // start of the total right padding to the plain right padding, which covers the icon and
        // its drawable padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int left = getWidth() - getTotalPaddingRight();
            int right = getWidth() - getPaddingRight();
            if (event.getX() >= left && event.getX() <= right) {
                // Emptying the text fires onTextChanged, which hides the icon. Returning true
                // consumes the up event, so the superclass does not handle it.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
