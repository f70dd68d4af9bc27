package com.garmevik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbefen.utils.JsonUtils;
import com.garmevik.mobile.R;

/**
 * Progress dialog: a spinner above a line of text. Callers build it with the floag_dialog style
 * and size its window themselves. The static show/disMiss pair keeps one shared dialog for screens
 * that do not hold their own.
 */
public class ProDialog extends Dialog {
    private static ProDialog sDialog;
    private TextView textMsg;

    public ProDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set here, not in onCreate, so onShowPro works before show().
        setContentView(R.layout.dialog_pro);
        textMsg = (TextView) findViewById(R.id.pro_dialog_text);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the text under the spinner, e.g. an upload count.
     */
    public void onShowPro(String msg) {
        textMsg.setText(msg);
    }

    /**
     * Shows the shared dialog on context, closing any earlier one first.
     */
    public static void show(Context context) {
        disMiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sDialog = new ProDialog(context, R.style.floag_dialog);
        WindowManager.LayoutParams lp = sDialog.getWindow().getAttributes();
        lp.width = JsonUtils.dip2px(context, 200);
        lp.height = JsonUtils.dip2px(context, 110);
        sDialog.getWindow().setAttributes(lp);
        sDialog.show();
    }

    /**
     * Closes the shared dialog, if one is showing.
     */
    public static void disMiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // Its window was already gone with its activity.
                }
            }
            sDialog = null;
        }
    }
}
