package com.garmevik.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * Edit box for a money amount: decimal keyboard, one decimal point, at most two digits after it,
 * a leading "." becomes "0.". Only typed characters are checked, so prices set from code are kept.
 */
public class PriceEditText extends AppCompatEditText {

    private static final int DECIMAL_DIGITS = 2;

    public PriceEditText(Context context) {
        super(context);
        init();
    }

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new PriceFilter();
        setFilters(filters);
    }

    private static class PriceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single keystroke; longer text comes from setText or paste and is left alone.
            if (end - start != 1) {
                return null;
            }
            char c = source.charAt(start);
            String before = dest.subSequence(0, dstart).toString();
            String after = dest.subSequence(dend, dest.length()).toString();
            if (c == '.') {
                if (before.contains(".") || after.contains(".")) {
                    return "";
                }
                if (before.isEmpty()) {
                    return "0.";
                }
                return null;
            }
            if (!Character.isDigit(c)) {
                return null;
            }
            int dot = (before + after).indexOf('.');
            if (dot >= 0 && dstart > dot) {
                // The new digit lands after the point: count the decimals it would give.
                int decimals = before.length() - dot - 1 + 1 + after.length();
                if (decimals > DECIMAL_DIGITS) {
                    return "";
                }
            }
            return null;
        }
    }
}
