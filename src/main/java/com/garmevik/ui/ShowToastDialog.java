/*
 * A single-button message dialog that shows the given text at the top, with a button that closes
 * the dialog.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmevik.mobile.R;

public class ShowToastDialog extends Dialog {
    private Context mContext;
    private TextView topText;
    private String topStr = "", leftStr = "", rightStr = "";
    private Button btnSure;

    public ShowToastDialog(Context context, int theme, String top) {
        super(context, theme);
        // The title feature must be requested before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.topStr = top;

        this.setContentView(R.layout.show_toast_dialog);
        initView();
    }

    private void initView() {
        topText = (TextView) findViewById(R.id.dia_back_top_text);
        // The text is set once from the constructor argument and is not changed afterwards.
        topText.setText(topStr);
        btnSure = (Button) findViewById(R.id.dia_back_top_btn);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
