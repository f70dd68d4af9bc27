/*
 * Shows a three-button chooser for a print choice and reports the pick to the caller through
 * BaseCallback. The print button calls onSuccess(1, ""), the button bound to choice_btn_bom_img
 * calls onSuccess(""), and cancel only closes the dialog.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.telbefen.inface.BaseCallback;
import com.garmevik.mobile.R;

/**
 * PDA选择打印BOM图还是打印文字
 */

public class DialogBom extends Dialog {
    private Context mContext;
    BaseCallback mCallBack;
    private Button textTop;
    private Button textCancel;
    private Button btnPrint;

    /**
     * The layout is set before initView because the view lookups there need it to be inflated.
     */
    public DialogBom(Context context, BaseCallback callback) {
        super(context, R.style.floag_dialog);
        mCallBack = callback;
        mContext = context;
        setContentView(R.layout.dialog_bom_text);
        initView();

    }

    private void initView() {
        textTop = (Button) findViewById(R.id.choice_btn_bom_img);
        textCancel = (Button) findViewById(R.id.choice_btn_bom_cancel);
        btnPrint = (Button) findViewById(R.id.choice_btn_bom_print);
        // Neither choice button closes the dialog. The callback takes over, and the dialog stays
        // open unless the caller dismisses it.
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSuccess(1, "");
            }
        });
        textTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSuccess("");
            }
        });        //取消

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
