/*
 * A dialog with one clearable text field and two buttons that reports each tap to a
 * DialogLeftRightBack callback. The dialog never dismisses itself, so closing it is up to the
 * callback.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telbefen.ui.MClearEditText;
import com.garmevik.callback.DialogLeftRightBack;
import com.garmevik.mobile.R;

public class VerificationDialog extends Dialog {
    private Button butLeft, butRight;
    private DialogLeftRightBack diaBack;
    private MClearEditText editText;
    public VerificationDialog(Context context,DialogLeftRightBack diaBack) {
        super(context, R.style.floag_dialog);
        this.diaBack = diaBack;
        setContentView(R.layout.dialog_verification_layout);
        initView();
    }

    private void initView() {
        editText = (MClearEditText) findViewById(R.id.verification_dialog_edit);
        butLeft = (Button) findViewById(R.id.dig_back_left);
        butRight = (Button) findViewById(R.id.dig_back_right);
        butLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diaBack.onLeftClick();
            }
        });
        butRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button passes the field's text at the moment of the tap, which can be
                // empty; the left button passes nothing.
                diaBack.onRightClick(editText.getText().toString());
            }
        });
    }
}
