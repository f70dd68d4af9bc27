/*
 * Two buttons each copy a fixed plain-text string to the clipboard under the label "Label" and
 * show a toast. The clipboard manager is fetched in initData, and processClick uses it when a
 * button is tapped.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

public class ReceiveGivePriceActivity extends BaseActivity {

    @BindView(R.id.receive_give_btn_1)
    Button btnCopy1;
    @BindView(R.id.receive_give_btn_2)
    Button btnCopy2;
    private ClipData mClipData;
    private ClipboardManager cm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_give_price;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        btnCopy1.setOnClickListener(this);
        btnCopy2.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // processClick uses this clipboard manager on every button tap.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Each case body is a block, and break follows the block so the first button does not
            // fall through to the second.
            case R.id.receive_give_btn_1: {
                mClipData = ClipData.newPlainText("Label", "示例公众号");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
            }
            break;
            case R.id.receive_give_btn_2: {
                mClipData = ClipData.newPlainText("Label", "我要体验金");
                cm.setPrimaryClip(mClipData);
                showToast("已复制");
            }
            break;
        }
    }
}
