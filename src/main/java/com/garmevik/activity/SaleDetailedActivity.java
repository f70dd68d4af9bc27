/*
 * Loads one sales voucher by its code and shows its header, line items, totals, gross margin and
 * audit state, and lets users who hold the right permissions audit or edit it. initData sends a
 * SALE_DETAILED request through CQDHelper. onSuccess parses the reply, and inSuccData fills the
 * views, the item list and reqList. The audit button sends SALE_AUDITING; when the reply has no
 * ErrorMessage, the voucher is marked audited on screen and a refresh event is posted. Editing
 * copies the voucher into MySelfInfo and opens PartsNewInfoActivity, and isCk makes onResume
 * reload the voucher on return.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SaleDetailedBean;
import com.garmevik.bean.backBean.SalePartBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqSaleDetailedBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.telbefen.utils.JsonUtils.getPrice;
import static com.telbefen.utils.TimeUtils.getNowString;
import static com.telbefen.utils.TimeUtils.onStringToDate;
import static com.garmevik.CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EDIT;
import static com.garmevik.CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE;

/**
 * 销售开单详情
 */
public class SaleDetailedActivity extends BaseActivity implements BaseCallback {

    private Intent intent;
    private CQDHelper helper;
    private BaseTopLayout topLayout;
    private TextView textProfit;//毛利

    private TextView topText;//上半部分 时间
    private TextView textType;//销售类型
    private TextView textCode;//编号
    private TextView textRightType;//是否审核
    private TextView textCompanyName;//公司名

    private TextView textMoneyNum;//合计金额
    private ListView listView;//配件商品
    private TextView textPayType;//结算方式
    private TextView textFetchType;//提取方式
    private TextView textOccur;//创建时间
    private TextView textAudit;//审核时间
    private Button btnAudit;//审核
    private TextView textAllMoney;//销售总额

    private String mVoucherCode;//单据编号
    /**
     * Voucher header from the last detail reply. It is null until the reply arrives, and the edit
     * action does nothing until then.
     */
    private SalePartBean detaBean;//赋值item的bean
    private List<SalePartBean> saleList = new ArrayList<>();
    private CommonAdapter goodAdapter;
    private BaseBean baseBean;
    private SaleDetailedBean detailBean;
    private ReqSaleDetailedBean reqBean;
    private ReqBaseBean reqBaseBean;
    /**
     * Line items as InventoriesGroupBean, rebuilt by onEditData and copied into MySelfInfo when
     * editing starts.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();
    /**
     * Sum of cost price times quantity over all lines, reset and recomputed on each load.
     */
    private float profitPrice = 0;//采购价
    /**
     * Set when the edit screen opens; onResume clears it and reloads, so changes made there show
     * up here.
     */
    private boolean isCk = false;//是否到查看管理页面反悔

    @Override
    public void initViews() {
        intent = getIntent();
        mVoucherCode = intent.getStringExtra("mVoucherCode");

        helper = new CQDHelper(mActivity, this);
        topLayout = findView(R.id.sale_detailed_top_layout);
        textProfit = findView(R.id.sale_detailed_text_profit);

        topText = findView(R.id.item_sale_bill_record_text_time);
        topText.setVisibility(View.GONE);
        textType = findView(R.id.item_sale_bill_record_text_type);
        textType.setVisibility(View.GONE);
        textCode = findView(R.id.item_sale_bill_record_text_cord);
        textRightType = findView(R.id.item_sale_bill_record_text_money);
        textCompanyName = findView(R.id.item_sale_bill_record_text_name);

        textMoneyNum = findView(R.id.sale_detailed_all_money);
        listView = findView(R.id.sale_detailed_good_listview);

        textPayType = findView(R.id.sale_detailed_text_paytype);
        textFetchType = findView(R.id.sale_detailed_text_fetchtype);
        textOccur = findView(R.id.sale_detailed_text_occur_time);
        textAudit = findView(R.id.sale_detailed_text_audit_time);
        btnAudit = findView(R.id.sale_detailed_btn_auditing);
        textAllMoney = findView(R.id.sale_detailed_text_all_money);

        // Users without the edit right never see the top-right edit action.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), APP_RIGHT_SALES_BILLING_ORDER_EDIT)) {
            topLayout.setTextRightGone();
        }
    }

    @Override
    public void initListener() {
        btnAudit.setOnClickListener(this);
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                //编辑
                if (!reqList.isEmpty() && detaBean != null) {
                    // Editing runs only after a successful load has filled reqList and detaBean.
                    // Header fields travel as intent extras, while the voucher code and line items
                    // go through the shared MySelfInfo.
                    intent = new Intent(mActivity, PartsNewInfoActivity.class);
                    intent.putExtra("customerName", detaBean.getCustomer());
                    intent.putExtra("payType", detaBean.getPayType());
                    intent.putExtra("fetchType", detaBean.getFetchType());
                    intent.putExtra("receiptType", detaBean.getReceiptType());
                    intent.putExtra("strLogis", detaBean.getFreight());
                    intent.putExtra("strInter", detaBean.getIntroducer());
                    intent.putExtra("strRemarks", detaBean.getMemo());
                    intent.putExtra("strTime", detaBean.getOccurTime());
                    intent.putExtra("strSales", detaBean.getOperator());
                    intent.putExtra("isEdit", true);

                    isCk = true;
                    MySelfInfo.getInstance().setStrXSCode(detaBean.getVoucherCode());
                    // The shared list is cleared before copying, so lines left from an earlier
                    // edit do not remain.
                    MySelfInfo.getInstance().getReqList().clear();
                    MySelfInfo.getInstance().getReqList().addAll(reqList);

                    startActivity(intent);
                }
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        showProgressDialog();
        // The store id is kept as a string and parsed here; a non-numeric value would throw
        // NumberFormatException.
        reqBean = new ReqSaleDetailedBean(CQDValue.SALE_DETAILED, mVoucherCode, Integer.parseInt(MySelfInfo.getInstance().getMyStoreId()));
        reqBaseBean = new ReqBaseBean(reqBean);
        JsonLogUtils.e(JSON.toJSON(reqBaseBean).toString());
        helper.onDoService(CQDValue.SALE_DETAILED, JSON.toJSON(reqBaseBean).toString());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.sale_detailed_btn_auditing:
                showProgressDialog();
                // The audit request carries only the voucher code, while the detail request also
                // carries the store id.
                reqBean = new ReqSaleDetailedBean(CQDValue.SALE_AUDITING, mVoucherCode);
                reqBaseBean = new ReqBaseBean(reqBean);
                helper.onDoService(CQDValue.SALE_AUDITING, JSON.toJSON(reqBaseBean).toString());
                break;

        }
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        dismissProgressDialog();
        switch (requestCode) {
            case CQDValue.SALE_DETAILED://销售单据详情
                // The reply is a BaseBean whose message holds the voucher JSON; a null message
                // leaves the screen unchanged.
                baseBean = JSON.parseObject(String.class.cast(o), BaseBean.class);
                if (baseBean.getMessage() != null) {
                    detailBean = JSON.parseObject(baseBean.getMessage().toString(), SaleDetailedBean.class);
                    inSuccData();
                }

                break;
            case CQDValue.SALE_AUDITING://审核
                baseBean = JSON.parseObject(String.class.cast(o), BaseBean.class);

                // Success is judged only by whether an ErrorMessage key is absent from the message
                // object.
                Object errorInfo = JSON.parseObject(baseBean.getMessage().toString()).get("ErrorMessage");

                if (errorInfo == null) {
                    showToast("审核成功");
                    // The screen is updated in place rather than reloaded. It shows the audited
                    // label, uses the current time as the audit time, and hides the audit button
                    // and the edit action. The event tells other screens to refresh.
                    textRightType.setText("已审核");
                    btnAudit.setVisibility(View.GONE);
                    textAudit.setText("审核时间:" + getNowString());
                    textAudit.setVisibility(View.VISIBLE);

                    topLayout.setTextRightGone();

                    EventBus.getDefault().post(new EventRefreshBean(true));

                } else {
                    showToast("审核失败，请稍后重试");
                }

                break;
        }

    }

    private void inSuccData() {
        // A null line-item group is taken to mean the voucher no longer exists. The screen then
        // shows a toast and finishes after 500 ms.
        if (detailBean.getDeliveryVoucherDetailListGroup() != null) {
            detaBean = detailBean.getDeliveryVoucherInfo();
            saleList = detailBean.getDeliveryVoucherDetailListGroup();

            textCompanyName.setText(detaBean.getCustomer());
            textCode.setText(mVoucherCode);
            // reqList is rebuilt from the same saleList that feeds the margin loop below.
            onEditData();
            profitPrice = 0;
            // Cost total, for example: lines with cost 10 × quantity 3 and cost 5 × quantity 2
            // give 30 + 10 = 40.
            for (int i = 0; i < saleList.size(); i++) {
                profitPrice += saleList.get(i).getDeliveryVoucherDetail().getCostPrice() * saleList.get(i).getDeliveryVoucherDetail().getQuantity();
            }
            // Margin is the amount minus the cost total, and the rate is that margin divided by
            // the amount, times 100. An amount of 50 with a cost of 40 shows a margin of 10 and a
            // rate of 20%.
            textProfit.setText("毛利： ¥ " + getPrice(detailBean.getDeliveryVoucherInfo().getAmount() - profitPrice) + " 毛利率:" + getPrice((detailBean.getDeliveryVoucherInfo().getAmount() - profitPrice) / detailBean.getDeliveryVoucherInfo().getAmount() * 100) + "%");//毛利
            if (detailBean.getDeliveryVoucherInfo() == null && detailBean.getDeliveryVoucherInfo() == null) {
                textMoneyNum.setText("合计金额（元）:" + getPrice(detaBean.getAmount()));
            } else {
                // The count shown is the number of line entries, not the sum of their quantities.
                textMoneyNum.setText("合计金额（元）:" + getPrice(detaBean.getAmount()) + "      数量: " + saleList.size());
                onGoodAdapter();
            }
            textPayType.setText("结算方式：" + detaBean.getPayType());
            textFetchType.setText("提取方式：" + detaBean.getFetchType());


            // An empty audit time marks a saved, unaudited voucher, and the audit button then
            // appears only for users with the examine right. An audited voucher shows its audit
            // time and loses both the audit button and the edit action.
            if (detaBean.getAuditTime().equals("")) {
                textRightType.setText(getString(R.string.str_in_save));
                textAudit.setVisibility(View.GONE);
                btnAudit.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), APP_RIGHT_SALES_BILLING_ORDER_EXAMINE) ? View.VISIBLE : View.GONE);
            } else {
                textRightType.setText(getString(R.string.str_in_Auditing));
                textAudit.setText("审核时间: " + onStringToDate(detaBean.getAuditTime()));
                btnAudit.setVisibility(View.GONE);

                topLayout.setTextRightGone();
            }
            if (!TextUtils.isEmpty(detaBean.getOccurTime())) {
                textOccur.setText("创建时间: " + onStringToDate(detaBean.getOccurTime()));
            }
            SpannableString sString = new SpannableString("销售总额：" + getPrice(detaBean.getAmount()));
            // The red span starts at index 5, just after the five-character label 销售总额：, so only
            // the amount is coloured.
            sString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textRed)), 5, sString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textAllMoney.setText(sString);


        } else {
            showToast("此订单以被删除");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        }
    }

    /**
     * A new adapter is built on every load over the current saleList. Each row hides its time
     * field and shows the part name, a line with repository, brand, origin and vehicle model, the
     * quantity and the sell price.
     */
    private void onGoodAdapter() {
        goodAdapter = new CommonAdapter<SalePartBean>(mActivity, R.layout.item_bill_record, saleList) {
            @Override
            protected void convert(ViewHolder holder, SalePartBean item, int position) {
                InventoriesGroupBean itemBean = item.getDeliveryVoucherDetail();
                ((TextView) holder.getView(R.id.item_sale_bill_record_text_time)).setVisibility(View.GONE);
                holder.setText(R.id.item_sale_bill_record_text_name, itemBean.getComponentName());
                holder.setText(R.id.item_sale_bill_record_text_cord, itemBean.getRepository() + "    " + itemBean.getBrand() + "    " + itemBean.getOrigin() + "     " + itemBean.getVehicleMode());
                holder.setText(R.id.item_sale_bill_record_text_type, "数量" + itemBean.getQuantity());
                holder.setText(R.id.item_sale_bill_record_text_money, "¥ " + getPrice(itemBean.getSellPrice()));
            }
        };
        listView.setAdapter(goodAdapter);

    }

    private void onEditData() {
        //编辑数据List
        reqList.clear();
        // Adds one detail entry per line, in saleList order.
        for (SalePartBean salePartBean : saleList) {
            InventoriesGroupBean groupBean = salePartBean.getDeliveryVoucherDetail();
            reqList.add(groupBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isCk) {
            // Cleared before reloading so that only the first resume after editing fetches the
            // voucher again.
            isCk = !isCk;
            initData();
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * Any failed request closes the progress dialog and shows the error text; the screen's
     * contents are left as they were.
     */
    @Override
    public void onError(int requestCode, String err) {
        dismissProgressDialog();
        showToast(err);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_detailed;
    }
}
