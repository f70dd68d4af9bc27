/*
 * Shows a title and one text field with two actions, and passes the entered text to a
 * DialogLeftRightBack callback.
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

public class EditDialog extends Dialog {

    private DialogLeftRightBack dialogBack;
    private String strTop;

    private TextView textLeft,textRight,textTop;
    private EditText editText;
    /**
     * The callback must be non-null, since both click handlers call it without a check.
     */
    public EditDialog(Context context, String strTop,DialogLeftRightBack dialogBack) {
        super(context,R.style.floag_dialog);
        this.dialogBack = dialogBack;
        this.strTop = strTop;
        setContentView(R.layout.dialog_edit_layout);

        initView();
    }

    private void initView(){
        textTop = (TextView) findViewById(R.id.dialog_edit_top_text);
        editText = (EditText) findViewById(R.id.dialog_edit_edit);
        textLeft = (TextView) findViewById(R.id.dialog_edit_left);
        textRight = (TextView) findViewById(R.id.dialog_edit_right);

        textTop.setText(strTop);

        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left action forwards no input and does not close the dialog; any closing is
                // up to the callback.
                dialogBack.onLeftClick();
            }
        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored without feedback. The text is not trimmed, so input made
                // only of spaces is still forwarded, and the dialog stays open either way.
                if (!TextUtils.isEmpty(editText.getText().toString()))
                dialogBack.onRightClick(editText.getText().toString());
            }
        });
    }


}
