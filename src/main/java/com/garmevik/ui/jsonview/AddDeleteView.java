/*
 * Combines a minus button, a number field and a plus button into one counter, inflated from
 * layout_add_delete, with button labels and a start value read from styled attributes. The count
 * lives in editNum. Both buttons change it and write it into the field, and each new value, from a
 * button or typed, is reported to the listener through onAddClick. Minus never goes below 1, while
 * typing can set any int, and an empty field reports 0. settingFromButton is raised around each
 * button write so the field's watcher does not report that value a second time.
 */
package com.garmevik.ui.jsonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmevik.mobile.R;

public class AddDeleteView extends LinearLayout {

    private Button but_add;
    private Button but_delete;
    private EditText et_number;
    private OnAddDelClickListener listener;
    /**
     * Current count; starts from the number attribute, which defaults to 1.
     */
    private int editNum = 1;
    /**
     * True while a button sets the field, so the watcher does not report the same change.
     */
    private boolean settingFromButton;

    public AddDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setOnAddDelClickListener(OnAddDelClickListener listener) {
        // A null listener is ignored, so the one already set stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnAddDelClickListener {
        void onAddClick(int a);
        void onDelClick(View v);
    }

    public AddDeleteView(Context context) {
        this(context, null);
    }

    public AddDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.layout_add_delete, this);
        but_add = (Button) findViewById(R.id.but_add);
        but_delete = (Button) findViewById(R.id.but_delete);
        et_number = (EditText) findViewById(R.id.et_number);
        // Attributes are read by index: 0 is the minus label, 1 the start number, 2 the plus
        // label.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddDeleteViewStyle);
        String delete = typedArray.getString(0);
        String number = typedArray.getString(1);
        String add = typedArray.getString(2);
        if (TextUtils.isEmpty(number)) {
            number = "1";
        }
        but_delete.setText(delete);
        but_add.setText(add);
        et_number.setText(number);

        typedArray.recycle();
        // The start number must parse as an int; other text in the attribute throws here during
        // inflation.
        editNum = Integer.parseInt(number);

        but_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher is skipped during setText, so the listener receives onAddClick once
                // per click.
                editNum++;
                settingFromButton = true;
                et_number.setText(editNum + "");
                settingFromButton = false;
                // Moves the cursor after the new digits.
                et_number.setSelection(et_number.getText().length());
                if (listener != null) listener.onAddClick(editNum);
            }
        });

        but_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNum--;

                // Example: at 1 a click drops editNum to 0, which is raised back to 1, and 1 is
                // reported again; the minus button also reports through onAddClick.
                if (editNum <=1) {
                    editNum=1;
                    settingFromButton = true;
                    et_number.setText("1");
                    settingFromButton = false;
                    et_number.setSelection(et_number.getText().length());
                    if (listener != null) listener.onAddClick(1);

                }else{
                    settingFromButton = true;
                    et_number.setText(editNum + "");
                    settingFromButton = false;
                    et_number.setSelection(et_number.getText().length());
                    if (listener != null) listener.onAddClick(editNum);
                }
            }
        });

        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (settingFromButton) return;
                if (!TextUtils.isEmpty(s.toString())) {
                    // Text that is not an int, such as a lone "-" or a value over 2147483647, is
                    // not reported.
                    try {
                        editNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (listener != null) listener.onAddClick(editNum);
                } else {
                    // Clearing the field sets the count to 0, so a plus click after it gives 1.
                    editNum = 0;
                    if (listener != null) listener.onAddClick(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setNumber(int num) {
        // This setText is not wrapped in settingFromButton, so the watcher also reports num to the
        // listener.
        editNum = num;
        if (et_number != null) et_number.setText(editNum + "");
    }

    public int getNumber() {
        // Reads the field rather than editNum, and returns 0 when the trimmed text is empty or not
        // an int.
        int num = 0;
        try {
            num = Integer.valueOf(et_number.getText().toString().trim());
        } catch (Exception e) {
        }
        return num;
    }
}
