/*
 * Shows one inquiry passed in as the "item" extra and the lines quoted against it, loaded from the
 * server by inquiry code. initViews stores the inquiry, clipboard and helper that initData later
 * reads, so it must run first. Responses come back through the BaseCallback methods, which fill
 * mList, the list the adapter draws. Tapping a row's copy control puts its component code on the
 * clipboard; tapping the price button on a row with status 0 records its position in mItemPos and
 * opens the offer dialog. When the single-offer request succeeds, the row at mItemPos is set to
 * status 1 and redrawn.
 */
package com.garmevik.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.garmevik.ui.DialogOfferSend;
import com.garmevik.ui.DialogSendAllOffer;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发出的报价没有报价时页面
 */

public class MyIssueOfferActivity extends BaseActivity implements BaseCallback {
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    TextView textView8;
    TextView textView9;
    RecyclerView mRecyclerView;
    Button btnGo;
    BaseTopLayout topLayout;
    /**
     * Filled only by onSuccess(int, List) and shared with mAdapter, so it must be changed in place
     * rather than replaced, or the adapter keeps drawing the old list.
     */
    private List<ItemMyOfferInfo> mList = new ArrayList<>();
    private ItemMyOfferInfoAdapter mAdapter;
    private DialogSendAllOffer dialogSendAllOffer;
    private DialogOfferSend dialogOfferSend;
    //点击的item位置
    private int mItemPos = - 1;
    /**
     * Read from the intent in initViews; every header line and the request URL in initData use it,
     * so a caller that omits the "item" extra causes a NullPointerException there.
     */
    private ItemOfferBean itemOfferBean;
    ClipboardManager cm;
    ClipData mClipData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_send_not_offer;
    }

    /**
     * Registers this activity as the helper's callback, so the list request and the dialog's
     * requests report back to the onSuccess and onError methods below.
     */
    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        // The cast requires the extra to be an ItemOfferBean; any other Serializable type throws
        // ClassCastException here.
        itemOfferBean = (ItemOfferBean) getIntent().getSerializableExtra("item");
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable mDrawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, mDrawable, 10));
        // The action button is hidden on this screen.
        btnGo.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        topLayout.setTextRightGone();
    }

    @Override
    public void initData() {
        // Header lines are filled straight from the passed inquiry, with no request needed; the
        // vehicle model and VIN lines wait for the loaded list instead.
        textView1.setText("询价单号：" + itemOfferBean.getInquiryVoucherCode());
        textView2.setText("询价时间：" + itemOfferBean.getOccurTime());
        textView3.setText("供应商：" + itemOfferBean.getCompanyName());
        textView4.setText("所在区域：" + itemOfferBean.getArea());
        textView5.setText("供应商类型：" + itemOfferBean.getCustomerType());
        textView6.setText("过期时间：" + itemOfferBean.getInvalidTime());
        // The adapter is given the inquiry's invalid status and the fixed value 1 alongside the
        // shared list.
        mAdapter = new ItemMyOfferInfoAdapter(R.layout.item_my_send_offer_info,
                mList, itemOfferBean.getInvalidStatus(), 1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_my_send_offer_info_text_copy:
                        // Copies the tapped row's component code as plain text and confirms with a
                        // toast.
                        mClipData = ClipData.newPlainText("Label", mList.get(position).getComponentCode());
                        cm.setPrimaryClip(mClipData);
                        showToast("已复制");
                        break;
                    case R.id.item_my_send_offer_info_btn_price:
                        // Only rows with status 0 open the dialog; taps on rows with any other
                        // status do nothing. onSuccess later sets the row's status to 1, so a row
                        // that has been offered cannot be reopened.
                        if (mList.get(position).getStatus() == 0) {
                            //待报价
                            mItemPos = position;
                            // One dialog is created on the first tap and then reused; later taps
                            // only swap in the new row through updateItem.
                            if (dialogOfferSend == null) {
                                dialogOfferSend = new DialogOfferSend(mActivity, mList.get(position), mHelper);
                            } else {
                                dialogOfferSend.updateItem(mList.get(position));
                            }
                            dialogOfferSend.show();
                        }
                        break;
                }
            }
        });
        // The spinner is closed by onSuccess(int, List) or by onError. The request uses flag 0 and
        // appends the inquiry code to the offer-info URL, for example the base URL followed by the
        // inquiry code of the current "item".
        showProgressDialog();
        //获取报价详情
        mHelper.doGetListService(0, CQDValue.REQ_ZHB_OFFER_INFO_URL + itemOfferBean.getInquiryVoucherCode(),
                ItemMyOfferInfo.class, "ResponseObj");
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(Object baseBean) {

    }

    @Override
    public void onSuccess(int flag, Object baseBean) {
        switch (flag) {
            // Bulk-offer success shows a toast and closes the screen 300 ms later via a Handler on
            // the calling thread.
            case CQDValue.REQ_ZHB_SEND_ALL_OFFER:
                showToast("已报价");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.finish();
                    }
                }, 300L);
                break;
            case CQDValue.RQ_ZHB_SEND_OFFER:
                //报价
                showToast("已报价");
                // Uses the position recorded when the price button was tapped. With no earlier
                // tap, mItemPos is still -1 and get throws. Only that one row is redrawn.
                mList.get(mItemPos).setStatus(1);
                mAdapter.notifyItemChanged(mItemPos);
                // The dialog is closed only if it was created and is still showing.
                if (dialogOfferSend != null && dialogOfferSend.isShowing()) {
                    dialogOfferSend.dismiss();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int flag, List list) {
        dismissProgressDialog();
        // Results are appended to the list, not replacing it, so a second load would repeat the
        // rows.
        mList.addAll(list);
        // The vehicle model and VIN come from the first row only. If the list is empty these lines
        // are left unset.
        if (!mList.isEmpty()) {
            textView8.setText("车型：" +mList.get(0).getVehicleMode());
            textView9.setText("Vin：" +mList.get(0).getVin());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int flag, String msg) {
        // Every failed request, whatever its flag, closes the spinner and shows the server message
        // as a toast.
        dismissProgressDialog();
        showToast(msg);
    }
}
