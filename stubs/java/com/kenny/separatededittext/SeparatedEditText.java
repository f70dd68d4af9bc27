// Stand-in for SeparatedEditText (a code input that shows each character in its own underlined
// cell); written for this project from its callers.
package com.kenny.separatededittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number of cells is android:maxLength (6 when not set), and no more characters can be typed.
 * Input is numeric unless the layout sets android:inputType. The listener hears every change
 * (textChanged) and, when the last cell is filled, textCompleted.
 */
public class SeparatedEditText extends EditText {

    public interface TextChangedListener {
        void textChanged(CharSequence changeText);

        void textCompleted(CharSequence text);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int mMaxLength;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextChangedListener mListener;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int max = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        mMaxLength = max > 0 ? max : 6;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setCursorVisible(false);
        setBackground(null);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (mListener != null) {
                    mListener.textChanged(s);
                    if (s.length() == mMaxLength) {
                        mListener.textCompleted(s);
                    }
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float gap = width / mMaxLength * 0.2f;
        float cell = (width - gap * (mMaxLength - 1)) / mMaxLength;
        float bottom = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        float baseline = (getPaddingTop() + bottom) / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        for (int i = 0; i < mMaxLength; i++) {
            float x = left + i * (cell + gap);
            boolean current = i == length || (i == mMaxLength - 1 && length == mMaxLength);
            mLinePaint.setColor(current && isFocused() ? getHighlightColor() | 0xFF000000 : 0xFFCCCCCC);
            canvas.drawLine(x, bottom, x + cell, bottom, mLinePaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), x + cell / 2f, baseline, mTextPaint);
            }
        }
    }
}
