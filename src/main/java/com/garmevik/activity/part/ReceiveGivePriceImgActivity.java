/*
 * Offers the same two copy-to-clipboard buttons as ReceiveGivePriceActivity, with different view
 * ids, plus two navigation buttons. The main button just closes the screen. The price button opens
 * GivePriceActivity and then closes this one, so going back from there does not return here. The
 * clipboard manager is fetched in initData before any tap can use it.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

public class ReceiveGivePriceImgActivity extends BaseActivity {
    @BindView(R.id.receive_give_btn_3)
    Button btnCopy1;
    @BindView(R.id.receive_give_btn_4)
    Button btnCopy2;
    @BindView(R.id.give_price_btn_main)
    Button btnMain;
    @BindView(R.id.give_price_btn_price)
    Button btnPrice;

    private ClipData mClipData;
    private ClipboardManager cm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_give_price2;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        btnCopy1.setOnClickListener(this);
        btnCopy2.setOnClickListener(this);
        btnMain.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // processClick uses this clipboard manager for both copy buttons.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.receive_give_btn_3: {
                // The string copied here is the same one the first button in
                // ReceiveGivePriceActivity copies.
                mClipData = ClipData.newPlainText("Label", "示例公众号");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
            }
            break;
            case R.id.receive_give_btn_4: {
                mClipData = ClipData.newPlainText("Label", "我要体验金");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
            }
            break;
            case R.id.give_price_btn_main:
                // Closes the screen without starting another.
                finish();
                break;
            case R.id.give_price_btn_price:
                intent = new Intent(mActivity, GivePriceActivity.class);
                startActivity(intent);
                // Finishes after starting GivePriceActivity, so this screen is removed from the
                // back stack.
                finish();
                break;
        }
    }
}
