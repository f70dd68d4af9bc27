/*
 * Builds a notice dialog that shows an HTML-formatted message with one coloured span of text, and
 * closes when its image view is tapped.
 */
package com.garmevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.mobile.R;

/**
 * 支付商家注册
 */
public class DialogMerchantAddress extends Dialog {
    private Context mContext;

    public DialogMerchantAddress(Context context) {
        super(context, R.style.dialog_default_style);
        mContext = context;
        setContentView(R.layout.dialog_merchant_address);
        initView();
    }

    private void initView() {
        TextView address = (TextView) findViewById(R.id.dialog_merchant_address);
        // Html.fromHtml turns the font tag into a colour span, so only the region list inside the
        // tag takes that colour and the rest keeps the view's default.
        address.setText(Html.fromHtml("目前<font color='#F84356'> 湖南省、河南省、江西省、上海市、 深圳市、浙江省除宁波市外" +
                " </font>，为支付平台方线下场景禁入区域，暂时无法注册便捷收款功能"));

        ImageView img = (ImageView) findViewById(R.id.dialog_merchant_ori_mobile_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
