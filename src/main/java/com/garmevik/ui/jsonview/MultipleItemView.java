package com.garmevik.ui.jsonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevik.mobile.R;
import com.garmevik.presenter.EditInputCallback;

/**
 * One form row: a label on the left, a value field on the right and an optional arrow. The value field
 * is typed into unless setShowEditText(false) (or app:showEditText="false") makes it read-only; a row
 * with a click listener is a chooser row, so its whole area takes the click instead of the field.
 */
public class MultipleItemView extends LinearLayout {

    private TextView leftText;
    private EditText rightEdit;
    private ImageView rightIcon;
    private boolean showEdit = true;
    private boolean clickRow;
    private EditInputCallback editBack;

    public MultipleItemView(Context context) {
        this(context, null);
    }

    public MultipleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(12), 0, dp(12), 0);

        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightEdit = new EditText(context);
        rightEdit.setBackground(null);
        rightEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightEdit.setSingleLine(true);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = dp(8);
        addView(rightEdit, editParams);

        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.ic_right_arrow_gray);
        LayoutParams iconParams = new LayoutParams(dp(16), dp(16));
        iconParams.leftMargin = dp(4);
        addView(rightIcon, iconParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleItemView, defStyleAttr, 0);
        leftText.setText(a.getString(R.styleable.MultipleItemView_titleText));
        // rightText is the row's starting value (callers compare it with placeholders such as
        // "请选择开户银行"); rightHint only prompts an empty input row.
        rightEdit.setText(a.getString(R.styleable.MultipleItemView_rightText));
        rightEdit.setHint(a.getString(R.styleable.MultipleItemView_rightHint));
        setShowRightIcon(a.getBoolean(R.styleable.MultipleItemView_isVisity, true));
        setShowEditText(a.getBoolean(R.styleable.MultipleItemView_showEditText, true));
        a.recycle();

        rightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editBack != null) {
                    editBack.onInputEditString(s.toString());
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightEdit.setText(text);
        if (text != null && rightEdit.isFocused()) {
            rightEdit.setSelection(rightEdit.getText().length());
        }
    }

    /**
     * The value on the right, "" when empty.
     */
    public String getRightTex() {
        return rightEdit.getText().toString();
    }

    /**
     * false: the value can only be read (or set from code), not typed.
     */
    public void setShowEditText(boolean show) {
        showEdit = show;
        updateEditable();
    }

    public void setShowRightIcon(boolean show) {
        rightIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Digits only (phone, bank card number).
     */
    public void setEditInputNum() {
        rightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Letters and digits on the plain ASCII keyboard (ID card, registration numbers).
     */
    public void setEditInputType() {
        rightEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        rightEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Called with the new value after every change of the right field.
     */
    public void setEditBack(EditInputCallback callback) {
        this.editBack = callback;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        clickRow = l != null;
        updateEditable();
    }

    private void updateEditable() {
        boolean editable = showEdit && !clickRow;
        rightEdit.setFocusable(editable);
        rightEdit.setFocusableInTouchMode(editable);
        rightEdit.setCursorVisible(editable);
        if (!editable) {
            rightEdit.clearFocus();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read-only and chooser rows: the row handles the touch (click, list item click), not the field.
        if (!showEdit || clickRow) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
