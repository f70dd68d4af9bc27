/*
 * Shows a text-entry dialog with a title, an input field and two action views, all wired to a
 * DialogLeftRightBack callback. The constructor inflates and binds the views, so onText can be
 * called right after construction. Neither action view closes the dialog; the callback must do
 * that.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmevik.callback.DialogLeftRightBack;
import com.garmevik.mobile.R;

public class DialogInput extends Dialog {
    private DialogLeftRightBack dialogBack;
    private String strTop;

    private EditText editText;
    private TextView textTop, textLeft, textRight;

    public DialogInput(Context context, String strTop,
                       DialogLeftRightBack dialogBack) {
        super(context, R.style.floag_dialog);
        this.dialogBack = dialogBack;
        this.strTop = strTop;
        setContentView(R.layout.dialog_input);
        initView();
    }

    private void initView() {
        textTop = (TextView) findViewById(R.id.dialog_input_top);
        // An empty title keeps the layout's prompt.
        if (!TextUtils.isEmpty(strTop)) {
            textTop.setText(strTop);
        }
        editText = (EditText) findViewById(R.id.dialog_input_edit);
        textLeft = (TextView) findViewById(R.id.dialog_input_left);
        textRight = (TextView) findViewById(R.id.dialog_input_right);

        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBack.onLeftClick();
            }
        });

        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty input reaches onRightClick, so a tap on an empty field does
                // nothing. Whitespace such as " " still passes, because isEmpty checks only the
                // length.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    dialogBack.onRightClick(editText.getText().toString());
                }
            }
        });
    }

    public void onText(String str) {
        this.show();
        editText.setText(str);
        // str must be non-null, because its length is read here. For "abc" the cursor lands at
        // index 3, after the last character.
        editText.setSelection(str.length());
    }
}
