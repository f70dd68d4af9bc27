/*
 * Read-only detail of a quote that has already been sent; the same screen also shows a supplier's
 * quote. The caller passes the quote in "item" and a mode in "mStatus": 0 shows customer labels in
 * the header, and any other value shows supplier labels. initData requests the quoted rows by
 * inquiry code. onSuccess(int, List) appends them, fills contact, arrival, model and VIN from the
 * first row, and refreshes the list. A row's price button opens a reused DialogSeeOffer for that
 * row, and the copy link puts its component code on the clipboard.
 */
package com.garmevik.activity.my;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.adapter.ItemMyOfferInfoAdapter2;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.bean.MySendOfferBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogSeeOffer;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 已报价的报价单详情、供应商的报价单详情
 */

public class MySendOfferActivity extends BaseActivity implements BaseCallback {

    @BindView(R.id.my_send_offer_text_1)
    TextView textView1;
    @BindView(R.id.my_send_offer_text_2)
    TextView textView2;
    @BindView(R.id.my_send_offer_text_3)
    TextView textView3;
    @BindView(R.id.my_send_offer_text_4)
    TextView textView4;
    @BindView(R.id.my_send_offer_text_5)
    TextView textView5;
    @BindView(R.id.my_send_offer_text_6)
    TextView textView6;
    @BindView(R.id.my_send_offer_text_7)
    TextView textView7;
    @BindView(R.id.my_send_offer_text_8)
    TextView textView8;
    @BindView(R.id.my_send_offer_text_9)
    TextView textView9;
    @BindView(R.id.my_send_offer_recycler)
    RecyclerView mRecyclerView;

    ClipboardManager cm;
    ClipData mClipData;

    private List<MySendOfferBean> mList = new ArrayList<>();
    private ItemMyOfferInfoAdapter2 mAdapter;

    private DialogSeeOffer dialogSeeOffer;
    private ItemOfferBean itemOfferBean;
    private int mStatus;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);

        itemOfferBean = (ItemOfferBean) getIntent().getSerializableExtra("item");
        // Defaults to 0, the customer view, when the caller omits the extra.
        mStatus = getIntent().getIntExtra("mStatus", 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity, drawable, 10));

        // The adapter is created here with the empty list; rows arrive later through
        // onSuccess(int, List).
        mAdapter = new ItemMyOfferInfoAdapter2(R.layout.item_my_send_offer_info, mList, itemOfferBean.getInvalidStatus());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_my_send_offer_info_btn_price:
                        // One view-only dialog is kept and pointed at the tapped row with
                        // updateItem.
                        if (dialogSeeOffer == null) {
                            dialogSeeOffer = new DialogSeeOffer(mActivity, mList.get(position));
                        } else {
                            dialogSeeOffer.updateItem(mList.get(position));
                        }
                        dialogSeeOffer.show();
                        break;
                    case R.id.item_my_send_offer_info_text_copy://复制

                        mClipData = ClipData.newPlainText("Label", mList.get(position).getComponentCode());
                        cm.setPrimaryClip(mClipData);
                        showToast("已复制");

                        break;
                }
            }
        });

        Activity mActivity = this.mActivity;
        // The clipboard is fetched after the click listener is set. This works because the copy
        // handler reads cm only when a tap arrives. CLIPBOARD_SERVICE is a static constant, here
        // reached through the local variable.
        cm = (ClipboardManager) getSystemService(mActivity.CLIPBOARD_SERVICE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The header shows the quote voucher code, while the row request below uses the inquiry
        // voucher code.
        textView1.setText("报价单号：" + itemOfferBean.getQuoteVoucherCode());//报价单号
        textView2.setText("询价时间：" + itemOfferBean.getOccurTime());//询价时间
        if (mStatus == 0) {//已报价
            textView3.setText("询价客户：" + itemOfferBean.getCustomer());//询价客户
            textView5.setText("用户类型：" + itemOfferBean.getCustomerType());//用户类型
        } else {//供应商
            textView3.setText("供应商：" + itemOfferBean.getCompanyName());
            textView5.setText("供应商类型：" + itemOfferBean.getCustomerType());
        }
        textView4.setText("区域：" + itemOfferBean.getArea());//区域

        showProgressDialog();
        // Rows are parsed as MySendOfferBean under the key ResponseObj. Failures reach onError,
        // which closes the progress dialog and shows the message.
        mHelper.doGetListService(0, CQDValue.REQ_ZHB_SEND_OFFER_INFO_URL + itemOfferBean.getInquiryVoucherCode(), MySendOfferBean.class, "ResponseObj");
    }

    /**
     * This screen handles no single-object result, so this callback and the next are left empty.
     */
    @Override
    public void onSuccess(int what, Object data) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, List list) {
        dismissProgressDialog();

        // Rows are appended, so a repeated response would show them twice.
        mList.addAll(list);

        // Phone, latest arrival time, model and VIN are read from the first row only; with an
        // empty list they stay unset.
        if (!mList.isEmpty()) {
            textView6.setText("联系电话：" + mList.get(0).getMobile());//联系电话
            textView7.setText("最晚到货时间：" + mList.get(0).getArrivalTime());//最晚到货时间
            textView8.setText("车型：" + mList.get(0).getVehicleMode());
            textView9.setText("Vin：" + mList.get(0).getVin());
        }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int what, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_send_offer;
    }
}
