/*
 * Offers the ways to add a friend, each row or text opening another screen. Views are looked up in
 * initViews, and initListener then makes this activity their click handler, so it relies on them
 * already being set. Every click goes to processClick. Three of the four targets are
 * ShowIMFragActivity, told apart only by the "goType" extra.
 */
package com.garmevik.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.telbefen.ui.CustomMineItemView;
import com.garmevik.activity.ShowIMFragActivity;
import com.garmevik.activity.ZXingCodeActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.im.DemoCache;
import com.garmevik.mobile.R;

/*
 * 添加好友
 */
public class AddActivity extends BaseActivity{
    private LinearLayout textQR;
    private CustomMineItemView itemQR, itemPhone,itemPhoneList;

    /**
     * Reused by every click; each case builds a new Intent before starting it.
     */
    private Intent intent;
    @Override
    public void initViews() {
        itemPhone = (CustomMineItemView) findView(R.id.add_av_item_phone);
        itemQR = (CustomMineItemView) findView(R.id.add_av_item_qr);
        itemPhoneList = (CustomMineItemView) findView(R.id.add_av_item_phone_list);
        textQR = (LinearLayout) findView(R.id.add_av_text_qr_code);

    }

    @Override
    public void initListener() {
        itemPhone.setOnClickListener(this);
        itemQR.setOnClickListener(this);
        itemPhoneList.setOnClickListener(this);
        textQR.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches on the clicked view's id. The phone row sends goType 2, the phone-list row sends
     * 0 and the QR text sends 5. The QR row opens ZXingCodeActivity with no extras.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.add_av_item_phone:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType",2);
                startActivity(intent);
                break;
            case R.id.add_av_item_qr:
                intent = new Intent(mActivity, ZXingCodeActivity.class);
                startActivity(intent);
                break;

            case R.id.add_av_item_phone_list:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType",0);
                startActivity(intent);
                break;
            case R.id.add_av_text_qr_code:
                intent = new Intent(mActivity, ShowIMFragActivity.class);
                intent.putExtra("goType",5);
                // Only the goType 5 case adds an extra beyond goType: the current account from
                // DemoCache, under "strTeamId".
                intent.putExtra("strTeamId", DemoCache.getAccount());
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add;
    }
}
