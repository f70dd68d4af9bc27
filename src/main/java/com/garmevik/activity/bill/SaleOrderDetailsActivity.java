/*
 * Shows one sale order and lets the user edit, audit, delete, print, share it or request a
 * scan-to-pay QR code. initData sends a SALE_DETAILED request for the voucher code taken from the
 * intent. Every response comes back to onSuccess(int, Object), which switches on the request id.
 * The detail response refills the part list held by the BillPartInfo singleton, and onSetData then
 * fills the visible views and a separate share layout. Both adapters read from that shared list;
 * the share adapter shows a copy of at most five rows. Sharing draws the share layout into a JPEG
 * and passes its path to IMShareActivity. That file is deleted on the next share or in onDestroy,
 * which also clears BillPartInfo.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.QrCreateImgActivity;
import com.garmevik.adapter.bill.SalePartListAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.bill.SaleCreateBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.im.activity.IMShareActivity;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.DialogBom;
import com.garmevik.utils.BillPartInfo;
import com.garmevik.utils.DeleteFileUtil;
import com.garmevik.utils.MySelfInfo;
import com.garmevik.utils.SimpleDividerItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;

/**
 * Implements BaseCallback so that CQDHelper can deliver request results to onSuccess and onError.
 */
public class SaleOrderDetailsActivity extends BaseActivity implements BaseCallback {
    @BindView(R.id.base_top_layout) BaseTopLayout topLayout;
    @BindView(R.id.sale_order_share_recycler_view) RecyclerView mShareRecyclerView;
    @BindView(R.id.sale_order_share_scroll) NestedScrollView shareScroll;
    @BindView(R.id.sale_bill_order_details_recycler_view) RecyclerView mRecyclerView;
    /**
     * Index 0 is edit, 1 is audit, 2 is share. The text of index 0 ("编辑" or "已审核") is also read
     * back later as the local audited state.
     */
    @BindViews({R.id.sale_order_bom_text_edit,
            R.id.sale_order_bom_text_examine,
            R.id.sale_order_bom_text_share}) List<TextView> bomTextList;
    @BindView(R.id.sale_bill_part_item_create_qr) LinearLayout itemQr;
    @BindView(R.id.sale_bill_order_details_text_note) TextView textMemo;
    @BindView(R.id.sale_bill_order_details_text_num) TextView textNum;
    /**
     * Indexes 6 to 9 hold the tax-excluded figures, which onSetData hides unless BillPartInfo
     * reports isIgnoreTax.
     */
    @BindViews({R.id.sale_order_text_amount,
            R.id.sale_order_text_print_amt,
            R.id.sale_order_text_cost_amt,
            R.id.sale_order_text_fee_cost_amt,
            R.id.sale_order_text_profit,
            R.id.sale_order_text_profit_rate,
            R.id.sale_order_text_profit_utax,
            R.id.sale_order_text_profit_rate_utax,
            R.id.sale_order_text_cost_money_utax,
            R.id.sale_order_text_fee_cost_money_utax}) List<TextView> textBomList;
    /**
     * Index 3 is the "remaining items" line. It is only made visible when the order has more than
     * five parts.
     */
    @BindViews({R.id.sale_bill_share_text_sum,
            R.id.sale_bill_share_text_memo,
            R.id.sale_bill_share_text_num,
            R.id.sale_bill_share_part_surplus}) List<TextView> shareTextList;
    @BindViews({R.id.sale_order_details_item_customer,
            R.id.sale_order_details_item_date,
            R.id.sale_order_details_item_pay_type,
            R.id.sale_order_details_item_receipt_type,
            R.id.sale_order_details_item_fetch_type,
            R.id.sale_order_details_item_freight,
            R.id.sale_order_details_item_introducer}) List<CustomTextItemView> itemList;
    /**
     * Mirrors itemList for the share image, but has six entries because the introducer is not
     * shared.
     */
    @BindViews({R.id.sale_bill_share_item_customer,
            R.id.sale_bill_share_item_date,
            R.id.sale_bill_share_item_pay_type,
            R.id.sale_bill_share_item_receipt_type,
            R.id.sale_bill_share_item_fetch_type,
            R.id.sale_bill_share_item_freight}) List<CustomTextItemView> shareItemList;
    private SalePartListAdapter adapter;
    private SalePartListAdapter shareAdapter;
    private Intent intent;
    private String orderCode;
    private String mStoreName;
    /**
     * Absolute path of the last saved share image; empty means there is none. The file is deleted
     * before a new one is made and in onDestroy.
     */
    private String shareUrl = "";
    /**
     * Set when the edit screen is opened, so that onResume reloads the order details once on
     * return.
     */
    private boolean isCk;
    /**
     * Created on the first right-button tap and reused for every later tap.
     */
    private DialogBom dialogBom;
    /**
     * Scratch value used only to round the two profit rates in onSetData.
     */
    private BigDecimal bigDecimal;
    /**
     * First five parts of the order, shown in the share image.
     */
    private List<InventoriesGroupBean> shareList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_order_details;
    }

    @Override
    public void initViews() {
        // Passing this as the callback routes every service response into this activity's
        // onSuccess and onError.
        mHelper = new CQDHelper<>(this, this);
        // The voucher code from the "mVoucherCode" extra identifies the order in every request
        // this screen sends.
        orderCode = getIntent().getStringExtra("mVoucherCode");
        mStoreName = MySelfInfo.getInstance().getMyStore();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls together with its enclosing page instead of
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        //添加分割线
        mRecyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(
                        mActivity, drawable, DividerItemDecoration.VERTICAL));

        mShareRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mShareRecyclerView.setNestedScrollingEnabled(false);
        mShareRecyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(
                        mActivity, drawable, DividerItemDecoration.VERTICAL));
        // The adapter holds the same list object that BillPartInfo returns. Clearing and refilling
        // that list in onSuccess, then calling notifyDataSetChanged, updates the screen without
        // making a new adapter.
        adapter = new SalePartListAdapter(R.layout.item_slide_part_list,
                BillPartInfo.getInstance().getReqList(),
                false, true, false, false);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight into the shared list because the adapter displays
                // that same list.
                intent = new Intent(mActivity, SaleOrderPartDetailedActivity.class);
                intent.putExtra("partBean", (Serializable) BillPartInfo.getInstance().getReqList().get(position));
                startActivity(intent);
            }
        });

        // Seeds the share list from whatever BillPartInfo holds at launch; onSetData rebuilds it
        // after the detail response. For example, 8 parts give rows 0 to 4.
        if (BillPartInfo.getInstance().getReqList().size() > 5) {
            for (int i = 0; i < 5; i++) {
                shareList.add(BillPartInfo.getInstance().getReqList().get(i));
            }
        } else {
            shareList.addAll(BillPartInfo.getInstance().getReqList());
        }

        shareAdapter = new SalePartListAdapter(R.layout.item_slide_part_list, shareList,
                false, true, true, false);
        mShareRecyclerView.setAdapter(shareAdapter);

        //是否允许编辑
        bomTextList.get(0).setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EDIT) ? View.VISIBLE : View.GONE);
        //是否显示审核
        bomTextList.get(1).setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE) ? View.VISIBLE : View.GONE);
        //是否显示删除
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALE_BILLING_PART_DELETE)) {
            topLayout.setTextRightGone();
        }
    }

    @Override
    public void initListener() {
        // All four clickable views route through processClick, which switches on the view id.
        itemQr.setOnClickListener(this);
        bomTextList.get(0).setOnClickListener(this);
        bomTextList.get(1).setOnClickListener(this);
        bomTextList.get(2).setOnClickListener(this);

        //底部弹框：打印或删除订单
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                if (dialogBom == null) {
                    // In this dialog's callback, onSuccess(Object) triggers deletion and
                    // onSuccess(int, Object) opens printing; both dismiss the dialog.
                    dialogBom = new DialogBom(mActivity, new BaseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onDeleteOrder();
                            dialogBom.dismiss();
                        }

                        @Override
                        public void onSuccess(int id, List data) {
                        }

                        @Override
                        public void onSuccess(int id, Object data) {
                            intent = new Intent(mActivity, PrintingActivity.class);
                            intent.putExtra("mVoucherCode", orderCode);
                            startActivity(intent);
                            dialogBom.dismiss();
                        }

                        @Override
                        public void onError(int id, String errMsg) {
                        }
                    });
                    // The dialog is anchored to the bottom of the window and given the display
                    // width and the mystyle animation.
                    Display display = mActivity.getWindowManager().getDefaultDisplay();
                    Window window = dialogBom.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    lp.width = display.getWidth();
                    window.setWindowAnimations(R.style.mystyle);
                }
                dialogBom.show();
            }

            @Override
            public void onRightClick2() {
            }
        });
    }

    //删除订单
    private void onDeleteOrder() {
        // Deletion uses the literal 13211 both as the request code and as the callback id, which
        // is matched by case 13211 in onSuccess.
        showProgressDialog();

        mObj = new JSONObject();
        mObj.put("Code", 13211);
        mObj.put("VoucherCode", orderCode);

        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(13211,
                JSONObject.toJSONString(reqBean));
    }

    /*
     * 审核订单
     * */
    private void onAuditing() {
        // Shows progress; dismissProgressDialog runs in onSuccess or onError once the
        // SALE_AUDITING response arrives.
        showProgressDialog();

        mObj = new JSONObject();
        mObj.put("Code", CQDValue.SALE_AUDITING);
        mObj.put("VoucherCode", orderCode);

        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.SALE_AUDITING,
                JSONObject.toJSONString(reqBean));
    }

    @Override
    public void initData() {
        // Runs at start and again from onResume after editing. It sends SourceId 1 and the current
        // store name alongside the voucher code.
        mObj = new JSONObject();
        mObj.put("Code", CQDValue.SALE_DETAILED);
        mObj.put("VoucherCode", orderCode);
        mObj.put("SourceId", 1);
        //门店名称
        mObj.put("Store", mStoreName);

        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.SALE_DETAILED,
                JSONObject.toJSONString(reqBean));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Builds the scan-to-pay QR request after checking the amount range.
            case R.id.sale_bill_part_item_create_qr: {//创建秒付二维码
                createQrCode();
            }
            break;
            case R.id.sale_order_bom_text_share: {
                // Deletes the previous share image first, so at most one such file exists at a
                // time.
                if (!TextUtils.isEmpty(shareUrl)) {
                    DeleteFileUtil.delete(shareUrl);
                    shareUrl = "";
                }

                // Draws the share layout, including the parts scrolled out of view, into a bitmap.
                Bitmap bitmap = loadBitmapFromView(shareScroll);

                File file = saveImage(bitmap);
                if (file != null) {
                    shareUrl = file.getAbsolutePath();
                }

                // The share screen opens only when the image was saved, because shareUrl stays
                // empty if saveImage returned null.
                if (!TextUtils.isEmpty(shareUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, IMShareActivity.class);
                    intent.putExtra("fileUrl", shareUrl);
                    intent.putExtra("shareType", 2);
                    intent.putExtra("teamId", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.activity_open, 0);
                }
            }
            break;
            case R.id.sale_order_bom_text_edit: {//编辑
                // Editing is not opened directly. The server is asked first, and the ORDER_IS_EDIT
                // response decides whether the edit screen opens.
                mObj = new JSONObject();
                mObj.put("Code", CQDValue.ORDER_IS_EDIT);
                mObj.put("VoucherCode", orderCode);

                reqBean = new ReqBaseBean<>(mObj);
                mHelper.onDoService(CQDValue.ORDER_IS_EDIT,
                        JSONObject.toJSONString(reqBean));
            }
            break;
            case R.id.sale_order_bom_text_examine: {//审核
                // Checks the audit right again at click time, even though the button is hidden
                // without it.
                if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                        CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE)) {
                    onAuditing();
                }
            }
            break;
        }
    }

    //秒付二维码
    private void createQrCode() {
        // The header bean is set by the SALE_DETAILED response, so a tap before the details load
        // does nothing.
        SalePartBean salePartBean = BillPartInfo.getInstance().getSalePartBean();
        if (salePartBean == null) {
            return;
        }

        // The accepted amount range is 1 to 50000 inclusive. For example, 0.5 and 50000.01 are
        // refused, while 1 and 50000 go through.
        if (salePartBean.getPrintAmt() < 1) {
            showToast("扫码付金额最小为1元");
            return;
        }

        if (salePartBean.getPrintAmt() > 50000) {
            showToast("扫码付金额最大为5万元");
            return;
        }

        showProgressDialog();

        mObj = new JSONObject();
        mObj.put("Code", CQDValue.REQ_SALE_QR_CODE);
        // The request identifies the voucher by its Id together with an OriType of 4.
        mObj.put("OriType", 4);
        mObj.put("Id", salePartBean.getId());

        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.REQ_SALE_QR_CODE,
                JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int id, List data) {

    }

    @Override
    public void onSuccess(int id, Object data) {
        // Dismisses the progress dialog for every response id, including the detail load, which
        // never showed one.
        dismissProgressDialog();
        switch (id) {
            case CQDValue.SALE_DETAILED: {//订单详情
                // Clears the shared list before refilling it, so a reload after editing does not
                // duplicate rows. The list is cleared even when the order turns out to be deleted.
                BillPartInfo.getInstance().getReqList().clear();

                BaseBean base = JSON.parseObject((String) data, BaseBean.class);
                SaleDetailedBean bean = JSON.parseObject(base.getMessage().toString(),
                        SaleDetailedBean.class);
                // A missing or empty detail group is treated as a deleted order, and the screen
                // closes.
                if (bean.getDeliveryVoucherDetailListGroup() == null
                        || bean.getDeliveryVoucherDetailListGroup().isEmpty()) {
                    showToast("订单已删除");
                    finish();
                    return;
                }

                // Stores the header in the singleton, where onSetData and createQrCode read it.
                BillPartInfo.getInstance().setSalePartBean(bean.getDeliveryVoucherInfo());
                BillPartInfo.getInstance().setVoucherCode(bean.getDeliveryVoucherInfo().getVoucherCode());
                if (bean.getDeliveryVoucherDetailListGroup() != null) {
                    // Each group contributes exactly one detail row, in server order.
                    for (int i = 0; i < bean.getDeliveryVoucherDetailListGroup().size(); i++) {
                        BillPartInfo.getInstance().getReqList().add(
                                bean.getDeliveryVoucherDetailListGroup().get(i).getDeliveryVoucherDetail());
                    }
                }
                onSetData();
            }
            break;
            case CQDValue.ORDER_IS_EDIT: { //是否能进入编辑
                BaseBean base = JSON.parseObject((String) data, BaseBean.class);
                SaleCreateBean bean = JSON.parseObject(base.getMessage().toString(),
                        SaleCreateBean.class);
                // The edit screen opens only when all three hold: the user has edit rights, the
                // button still reads "编辑", and the server reports Audited as "False". Otherwise
                // the screen is switched to its audited state.
                if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                        CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EDIT)
                        && bomTextList.get(0).getText().toString().equals("编辑")
                        && bean.getAudited().equals("False")) {
                    intent = new Intent(mActivity, SaleBillPartActivity.class);
                    // Flags a reload, so onResume fetches the order again after the edit screen
                    // returns.
                    isCk = true;
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                } else {
                    // This branch also covers a missing edit right, but it always shows the
                    // "already audited" message.
                    showToast("此订单已被审核");
                    bomTextList.get(0).setText("已审核");
                    topLayout.setTextRightGone();
                    bomTextList.get(0).setTextColor(getResources().getColor(R.color.text_gray1));
                    bomTextList.get(1).setVisibility(View.INVISIBLE);
                }
            }
            break;
            case CQDValue.SALE_AUDITING: {//订单审核
                // Success is decided only by whether the parsed message has no ErrorMessage key.
                Object object = JSON.parseObject((String) data, BaseBean.class).getMessage();
                JSONObject errorMsg = JSON.parseObject(object.toString());
                if (errorMsg.get("ErrorMessage") == null) {
                    showToast("审核成功");
                    // Puts the screen in the same locked state that onSetData applies to an order
                    // already audited on load.
                    bomTextList.get(0).setText("已审核");
                    topLayout.setTextRightGone();
                    bomTextList.get(0).setTextColor(getResources().getColor(R.color.text_gray1));
                    bomTextList.get(1).setVisibility(View.INVISIBLE);

                } else {
                    showToast("审核失败，请稍后重试");
                }
            }
            break;
            case 13211: {//删除成功
                showToast("订单已删除");
                finish();
                break;
            }
            case CQDValue.REQ_SALE_QR_CODE: {//获取秒付二维码
                // The price comes from the cached header bean, and the QR key comes from this
                // response.
                BaseBean base = JSON.parseObject((String) data, BaseBean.class);
                SalePartBean salePartBean = BillPartInfo.getInstance().getSalePartBean();
                SaleCreateBean bean = JSON.parseObject(base.getMessage().toString(),
                        SaleCreateBean.class);
                intent = new Intent(mActivity, QrCreateImgActivity.class);
                intent.putExtra("price", salePartBean.getPrintAmt());
                intent.putExtra("key", bean.getKey());
                startActivity(intent);
            }
            break;
        }
    }

    private void onSetData() {
        // Does nothing until a detail response has stored a header bean.
        if (BillPartInfo.getInstance().getSalePartBean() != null) {
            SalePartBean salePartBean = BillPartInfo.getInstance().getSalePartBean();
            // Audited is a string, and only the exact value "True" locks the screen.
            if (salePartBean.getAudited().equals("True")) {
                bomTextList.get(0).setText("已审核");
                topLayout.setTextRightGone();
                bomTextList.get(0).setTextColor(getResources().getColor(R.color.text_gray1));
                bomTextList.get(1).setVisibility(View.INVISIBLE);
            }

            textBomList.get(0).setText("销售总额：" + JsonUtils.getPrice(salePartBean.getAmount()));
            textBomList.get(1).setText("开单总额：" + JsonUtils.getPrice(salePartBean.getPrintAmt()));
            textBomList.get(2).setText("成本总额：" + JsonUtils.getPrice(salePartBean.getCostAmt()));
            textBomList.get(3).setText("含运费额：" + JsonUtils.getPrice(salePartBean.getFeeCostAmt()));
            textBomList.get(4).setText("毛　　利：" + JsonUtils.getPrice(salePartBean.getProfit()));
            // Rates arrive as fractions and are shown as percentages rounded half up to two
            // decimals. For example, 0.25666 times 100 gives 25.666, which displays as 25.67%.
            bigDecimal = new BigDecimal(salePartBean.getProfitRate() * 100);
            double profitRate = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            textBomList.get(5).setText("毛  利  率：" + profitRate + "%");
            // ProfitUTax and ProfitRateUTax are strings parsed here, so a non-numeric value throws
            // NumberFormatException.
            textBomList.get(6).setText("除税毛利：" +
                    JsonUtils.getPrice(Float.parseFloat(salePartBean.getProfitUTax())));
            bigDecimal = new BigDecimal(Double.parseDouble(salePartBean.getProfitRateUTax()) * 100);
            double profitRateUTax = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            textBomList.get(7).setText("除税毛利率：" + profitRateUTax + "%");
            textBomList.get(8).setText("除税成本：" +
                    JsonUtils.getPrice(salePartBean.getCostMoneyUTax()));
            textBomList.get(9).setText("含运除税：" +
                    JsonUtils.getPrice(salePartBean.getFeeCostMoneyUTax()));
            // The four tax-excluded lines are hidden when isIgnoreTax is false.
            if (!BillPartInfo.getInstance().isIgnoreTax()) {
                textBomList.get(6).setVisibility(View.GONE);
                textBomList.get(7).setVisibility(View.GONE);
                textBomList.get(8).setVisibility(View.GONE);
                textBomList.get(9).setVisibility(View.GONE);
            }

            //销售分享
            shareTextList.get(0).setText("销售总额：" + JsonUtils.getPrice(salePartBean.getAmount()));
            shareTextList.get(1).setText("备注：" + salePartBean.getMemo());
            shareTextList.get(2).setText("销售明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");
            // For example, 8 parts show "剩余共有 3 项明细" (three remaining items).
            if (BillPartInfo.getInstance().getReqList().size() > 5) {
                shareTextList.get(3).setVisibility(View.VISIBLE);
                shareTextList.get(3).setText("剩余共有 " +
                        (BillPartInfo.getInstance().getReqList().size() - 5) + " 项明细");
            }

            textMemo.setText(salePartBean.getMemo());
            textNum.setText("销售明细 ( " + BillPartInfo.getInstance().getReqList().size() + " )");
            itemList.get(0).setRightText(salePartBean.getCustomer());
            itemList.get(1).setRightText(TimeUtils.onStringToDate(salePartBean.getOccurTime()));
            itemList.get(2).setRightText(salePartBean.getPayType());
            itemList.get(3).setRightText(salePartBean.getReceiptType());
            itemList.get(4).setRightText(salePartBean.getFetchType());
            itemList.get(5).setRightText(salePartBean.getFreight());
            itemList.get(6).setRightText(salePartBean.getIntroducer());

            shareItemList.get(0).setRightText(salePartBean.getCustomer());
            shareItemList.get(1).setRightText(TimeUtils.onStringToDate(salePartBean.getOccurTime()));
            shareItemList.get(2).setRightText(salePartBean.getPayType());
            shareItemList.get(3).setRightText(salePartBean.getReceiptType());
            shareItemList.get(4).setRightText(salePartBean.getFetchType());
            shareItemList.get(5).setRightText(salePartBean.getFreight());

            // Rebuilds the five-row share list from the freshly loaded parts, keeping it in step
            // with the main list.
            shareList.clear();
            if (BillPartInfo.getInstance().getReqList().size() > 5) {
                for (int i = 0; i < 5; i++) {
                    shareList.add(BillPartInfo.getInstance().getReqList().get(i));
                }
            } else {
                shareList.addAll(BillPartInfo.getInstance().getReqList());
            }

            // Both adapters must be notified, because both lists changed in place.
            adapter.notifyDataSetChanged();
            shareAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int id, String errMsg) {
        // Any failed request closes the progress dialog and shows the server's message.
        dismissProgressDialog();
        showToast(errMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before reloading, so later resumes, such as returning from the part
        // detail screen, do not fetch again.
        if (isCk) {
            isCk = false;
            initData();
        }
    }


    //将分享视图绘制为图片
    private Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap screenshot;
        int w = view.getWidth();
        // The height comes from the scroll view's first child, so the bitmap covers the whole
        // content, not just the visible area.
        int h = shareScroll.getChildAt(0).getHeight();
        screenshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Offsetting by the scroll position draws the content from its top, and the white fill
        // gives the JPEG an opaque background.
        c.translate(-view.getScrollX(), -view.getScrollY());
        c.drawColor(Color.WHITE);
        view.draw(c);
        return screenshot;
    }

    //保存图片到下载目录
    private File saveImage(Bitmap b) {
        // mkdir creates only the last directory level of the download path.
        File appDir = new File(CQDValue.DOWNFILEURL);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp gives each share image its own name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(file);
            // Quality 100. If compression fails, the partial file is removed and null is returned,
            // so no share is started.
            boolean saved = b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!saved) {
                file.delete();
                return null;
            }
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, null is returned without deleting it.
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last share image, since it is only needed while this screen is open.
        if (!TextUtils.isEmpty(shareUrl)) {
            DeleteFileUtil.delete(shareUrl);
        }
        // Clears the shared BillPartInfo state that this screen filled.
        BillPartInfo.getInstance().getClear();
    }
}
