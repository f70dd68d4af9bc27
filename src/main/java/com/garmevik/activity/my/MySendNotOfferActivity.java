/*
 * Shows the detail of a quote request whose rows still need prices, lets the user save a price for
 * each row, and then sends them all at once. The item passed in the intent under "item" fills the
 * header, and initData requests the rows. The list callback appends the rows and counts those
 * already at status 1 into statusNum. A row's price button opens a reused DialogOfferSend, and a
 * successful save marks the row at mItemPos as status 1 and increments statusNum. The one-click
 * button opens DialogSendAllOffer only once statusNum equals the row count, and a successful
 * send-all closes the screen with result code 201.
 */
package com.garmevik.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.garmevik.CQDValue;
import com.garmevik.adapter.ItemMyOfferInfoAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ItemMyOfferInfo;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.AppDialog;
import com.garmevik.ui.DialogOfferSend;
import com.garmevik.ui.DialogSendAllOffer;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 未报价的报价单详情
 */

public class MySendNotOfferActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.my_send_not_offer_text_1)
    TextView textView1;
    @BindView(R.id.my_send_not_offer_text_2)
    TextView textView2;
    @BindView(R.id.my_send_not_offer_text_3)
    TextView textView3;
    @BindView(R.id.my_send_not_offer_text_4)
    TextView textView4;
    @BindView(R.id.my_send_not_offer_text_5)
    TextView textView5;
    @BindView(R.id.my_send_not_offer_text_6)
    TextView textView6;
    @BindView(R.id.my_send_not_offer_text_8)
    TextView textView8;
    @BindView(R.id.my_send_not_offer_text_9)
    TextView textView9;
    @BindView(R.id.my_send_not_offer_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_send_not_offer_top_layout)
    BaseTopLayout topLayout;

    @BindView(R.id.my_send_not_offer_btn)
    Button btnGo;

    private DialogOfferSend dialogOfferSend;
    private DialogSendAllOffer dialogSendAllOffer;
    ClipboardManager cm;
    ClipData mClipData;

    private List<ItemMyOfferInfo> mList = new ArrayList<>();
    private ItemMyOfferInfoAdapter mAdapter;

    private ItemOfferBean itemOfferBean;
    /**
     * Row whose price dialog was last opened. The save callback uses it to mark that row, so it
     * must be set before a save can succeed; it holds -1 until a row is tapped.
     */
    private int mItemPos = -1;
    /**
     * Count of saved rows, including rows loaded with status 1. One-click send is allowed only
     * when it equals the number of rows.
     */
    private int statusNum;

    @Override
    public void initViews() {
        // The helper reports each request back to this activity through the BaseCallback methods,
        // keyed by the what code.
        mHelper = new CQDHelper<>(mActivity, this);

        // initData reads this object without a null check, so the caller must supply it.
        itemOfferBean = (ItemOfferBean) getIntent().getSerializableExtra("item");

        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 10));
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        textView1.setText("询价单号：" + itemOfferBean.getInquiryVoucherCode());//询价单号
        textView2.setText("询价时间：" + itemOfferBean.getOccurTime());//询价时间
        textView3.setText("询价客户：" + itemOfferBean.getCustomer());//询价客户
        textView4.setText("区域：" + itemOfferBean.getArea());//区域
        textView5.setText("用户类型：" + itemOfferBean.getCustomerType());//用户类型
        textView6.setText("过期时间：" + itemOfferBean.getInvalidTime());//过期时间

        if (itemOfferBean.getInvalidStatus().equals("已过期")) {//已过期
            topLayout.setTextRightGone();
        }

        // The adapter starts with an empty list; rows are added in onSuccess(int, List), which
        // then calls notifyDataSetChanged.
        mAdapter = new ItemMyOfferInfoAdapter(R.layout.item_my_send_offer_info, mList, itemOfferBean.getInvalidStatus(),0);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_my_send_offer_info_btn_price://发起报价
                        // Only rows still at status 0 can be priced, so a tap on a saved row does
                        // nothing.
                        if (mList.get(position).getStatus() == 0) {

                            mItemPos = position;

                            // One dialog is kept for the screen and pointed at the tapped row with
                            // updateItem instead of being rebuilt.
                            if (dialogOfferSend == null) {
                                dialogOfferSend = new DialogOfferSend(mActivity, mList.get(position), mHelper);
                            } else {
                                dialogOfferSend.updateItem(mList.get(position));
                            }
                            dialogOfferSend.show();
                        }

                        break;
                    case R.id.item_my_send_offer_info_text_copy://复制

                        mClipData = ClipData.newPlainText("Label", mList.get(position).getComponentCode());
                        cm.setPrimaryClip(mClipData);
                        showToast("已复制");

                        break;
                }
            }
        });


        // Two requests start here: code 0 loads the rows into onSuccess(int, List), and code 1
        // calls the update-info URL for the same inquiry code.
        showProgressDialog();
        mHelper.doGetListService(0, CQDValue.REQ_ZHB_OFFER_INFO_URL + itemOfferBean.getInquiryVoucherCode(), ItemMyOfferInfo.class, "ResponseObj");
        mHelper.onDoGetService(1, CQDValue.REQ_ZHB_UPDATE_INFO_URL + itemOfferBean.getInquiryVoucherCode());
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.my_send_not_offer_btn://一键发起

                // Example: with 3 rows and 1 loaded at status 1, statusNum is 1, so the prompt
                // shows until two more saves raise it to 3. An empty list also passes, since 0
                // equals 0.
                if (statusNum == mList.size()) {
                    // A new send-all dialog is built on each tap that passes the check.
                    dialogSendAllOffer = new DialogSendAllOffer(mActivity, itemOfferBean, mHelper);
                    dialogSendAllOffer.show();
                } else {
                    new AppDialog(mActivity, 0).setTitle("提示")
                            .setContent("需要完成全部报价")
                            .setSingleButton("知道了")
                            .show();
                }

                break;
        }
    }

    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case CQDValue.RQ_ZHB_SEND_OFFER://发起报价
                // Counts this save. When the count reaches the row count, the button turns the
                // main colour to show that one-click send is now allowed.
                statusNum++;
                if (statusNum==mList.size()){
                    btnGo.setBackgroundColor(getResources().getColor(R.color.mainColor));
                }

                showToast("已保存");

                // Setting status 1 keeps this row's price button from opening the dialog again, so
                // the row is counted only once from the list.
                mList.get(mItemPos).setStatus(1);
                mAdapter.notifyItemChanged(mItemPos);

                if (dialogOfferSend != null && dialogOfferSend.isShowing()) {
                    dialogOfferSend.dismiss();
                }
                break;
            case CQDValue.REQ_ZHB_SEND_ALL_OFFER:
                showToast("已报价");

                // The Handler posts to the looper of the thread running this callback. After 300
                // ms the activity returns result code 201 with an empty intent and closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        setResult(201, intent);
                        mActivity.finish();
                    }
                }, 300);

                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, List list) {
        dismissProgressDialog();

        // Rows are appended, not replaced, so each list response adds to the rows already shown.
        mList.addAll(list);
        for (Object o : list) {
            if (((ItemMyOfferInfo) o).getStatus() == 1) {
                statusNum++;
            }
        }
        // Car model and VIN come from the first row only. With no rows, these views keep their
        // layout text.
        if (!mList.isEmpty()) {
            textView8.setText("车型：" + mList.get(0).getVehicleMode());//车型
            textView9.setText("Vin：" + mList.get(0).getVin());//vin
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int what, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_send_not_offer;
    }

}
