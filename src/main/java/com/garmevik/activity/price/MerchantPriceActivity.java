/*
 * Screen where a merchant enters an amount and picks how it is collected. The go and ali buttons
 * return the amount to the calling activity with result code 102. The QR and phone buttons open a
 * further screen with the amount. Each click first checks the amount; initListener registers all
 * four buttons and processClick routes them.
 */
package com.garmevik.activity.price;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.utils.TextUtils;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;
import com.garmevik.ui.NumEditText;

import butterknife.BindView;

//商家扫码付款页面
public class MerchantPriceActivity extends BaseActivity {

    @BindView(R.id.merchant_price_btn_edit)
    NumEditText editText;
    @BindView(R.id.merchant_price_btn_go)
    Button btnGo;
    @BindView(R.id.merchant_price_btn_qr)
    Button btnQr;
    @BindView(R.id.merchant_price_btn_phone)
    Button btnPhone;
    @BindView(R.id.merchant_price_btn_ali)
    Button btnAli;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_price;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
        btnQr.setOnClickListener(this);
        btnAli.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        // Validation runs before the button switch, so all buttons share it: the trimmed text must
        // be non-empty and between 1 and 50000 inclusive. For example, 0.5 and 50000.01 are
        // rejected and 50000 passes.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            showToast("请输入收款金额");
            return;
        }
        if (Float.parseFloat(editText.getText().toString().trim()) < 1) {
            showToast("扫码付金额最小为1元");
            return;
        }
        if (Float.parseFloat(editText.getText().toString().trim()) > 50000) {
            showToast("扫码付金额最大为5万元");
            return;
        }
        switch (v.getId()) {
            case R.id.merchant_price_btn_go:
                intent = new Intent();
                // The result string is the trimmed amount, a comma and a channel code. Here 12.5
                // becomes "12.5,1003", while the ali button sends "12.5,1004".
                intent.putExtra("resultName", editText.getText().toString().trim() + ",1003");
                mActivity.setResult(102, intent);
                mActivity.finish();
                break;
            case R.id.merchant_price_btn_qr:
                intent = new Intent(mActivity, MerchantUsbActivity.class);
                intent.putExtra("mPrice", editText.getText().toString());
                startActivity(intent);
                break;
            case R.id.merchant_price_btn_phone://手机
                // Opens ZXingCodeActivity with the amount under mPrice and isPrice set to true;
                // unlike the result-returning branches, this text is not trimmed.
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                intent.putExtra("mPrice", editText.getText().toString());
                intent.putExtra("isPrice", true);
                startActivity(intent);
                break;
            case R.id.merchant_price_btn_ali://阿里
                intent = new Intent();
                intent.putExtra("resultName", editText.getText().toString().trim() + ",1004");
                mActivity.setResult(102, intent);
                mActivity.finish();
                break;
            // Any other clicked view is handled like the go button and returns code 1003.
            default:
                intent = new Intent();
                intent.putExtra("resultName", editText.getText().toString().trim() + ",1003");
                mActivity.setResult(102, intent);
                mActivity.finish();
                break;
        }
    }
}
