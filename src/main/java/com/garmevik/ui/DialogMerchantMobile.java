/*
 * Builds a dialog whose text view, when tapped, copies a fixed web address to the system clipboard
 * and confirms with a short toast; tapping its image view closes the dialog.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbefen.utils.ToastUtils;
import com.garmevik.mobile.R;

public class DialogMerchantMobile extends Dialog {
    private Context mContext;
    private ClipboardManager cm;
    private ClipData mClipData;

    public DialogMerchantMobile(Context context) {
        super(context, R.style.dialog_default_style);
        mContext = context;
        setContentView(R.layout.dialog_merchant_ori_mobile);
        initView();
    }

    private void initView() {
        TextView mobile = (TextView) findViewById(R.id.dialog_merchant_ori_mobile_text);
        mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copy the web backend address to the clipboard
                cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip; the text that gets pasted is the second
                // argument alone.
                mClipData = ClipData.newPlainText("Label", "https://admin.merchant-portal.example/backend/");
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort(mContext, "网址已复制剪贴板");
            }
        });


        ImageView img = (ImageView) findViewById(R.id.dialog_merchant_ori_mobile_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
