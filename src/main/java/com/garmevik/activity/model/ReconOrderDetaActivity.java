/*
 * Shows one reconciliation voucher: a header of voucher fields above a list of part lines. The
 * filter values come in as a ReqFinanceBean extra. If no summary item is passed as well, the
 * summary is first fetched with those filters, one record per page. initData fills the header from
 * the summary and then requests up to 30 detail lines, so both paths end in the same detail
 * request. Answers come back to onSuccess by request code, and the lines are kept in mList, which
 * the adapter is built over once.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceDetaListBean;
import com.garmevik.bean.backBean.FinanceSumListBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能:  往来对账详情页
 */

public class ReconOrderDetaActivity extends BaseActivity implements BaseCallback {
    /**
     * Sends requests and returns their answers to this activity's callback methods by request
     * code.
     */
    private CQDHelper helper;
    /**
     * Filters from the launching intent; every request reads its fields, so the extra must be
     * present.
     */
    private ReqFinanceBean finBean;
    private Intent intent;
    private ReqBaseBean reqBean;
    private JSONObject reqObj;
    private JSONObject reqTopObj;
    private ListView recyclerView;
    /**
     * Detail lines shown in the list; the adapter holds this same list, so it is refilled in place
     * and the adapter is only notified.
     */
    private List<FinanceDetaListBean> mList = new ArrayList<>();
    private CommonAdapter adapter;
    private BaseListBean listBean;
    /**
     * Page index sent with both requests; it starts at 0 and this class does not change it, so
     * every request asks for the first page.
     */
    private int mPage = 0;
    /**
     * Header text views, found in headView here and filled only by initData.
     */
    private TextView textUser, textCode, textTime, textSupplier, textPhone, textSales, textPayType, textReceiptType, textFetchType, textLogistic,
            textAuditor, textIntroducer, textAudiTime, textMemo;
    /**
     * Voucher summary, either passed in as the "item" extra or taken from the first summary
     * record; once it is non-null, the header can be filled.
     */
    private FinanceSumListBean sumBean;
    private View headView;

    @Override
    public void initViews() {
        intent = getIntent();
        // ReceiptDetaActivity passes "finBean" but not "item", so when launched from there sumBean
        // starts null.
        finBean = (ReqFinanceBean) intent.getSerializableExtra("finBean");
        sumBean = (FinanceSumListBean) intent.getSerializableExtra("item");
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_view_recon_order_deta, null);
        textCode = (TextView) headView.findViewById(R.id.head_view_recon_order_code);
        textTime = (TextView) headView.findViewById(R.id.head_view_recon_order_time);
        textSupplier = (TextView) headView.findViewById(R.id.item_settlement_deta_customerSupplier);
        textUser = (TextView) headView.findViewById(R.id.head_view_recon_order_user);
        textPhone = (TextView) headView.findViewById(R.id.head_view_recon_order_phone);
        textSales = (TextView) headView.findViewById(R.id.head_view_recon_order_sales);
        textPayType = (TextView) headView.findViewById(R.id.head_view_recon_order_pay_type);
        textReceiptType = (TextView) headView.findViewById(R.id.head_view_recon_order_invoice_type);
        textFetchType = (TextView) headView.findViewById(R.id.head_view_recon_order_extract_type);
        textLogistic = (TextView) headView.findViewById(R.id.head_view_recon_order_invoice_logistics);
        textAuditor = (TextView) headView.findViewById(R.id.head_view_recon_order_extract_auditor);
        textIntroducer = (TextView) headView.findViewById(R.id.head_view_recon_order_extract_introducer);
        textAudiTime = (TextView) headView.findViewById(R.id.head_view_recon_order_extract_audited_time);
        textMemo = (TextView) headView.findViewById(R.id.item_settlement_deta_remarks);
        helper = new CQDHelper<>(mActivity, this);
        recyclerView = (ListView) findView(R.id.recon_order_recycler);
        // The header is added before any adapter is set, which is the order older ListView
        // versions require.
        recyclerView.addHeaderView(headView);
        // Without a summary, fetch it first; onSuccess then calls initData to fill the header and
        // load the lines.
        if(sumBean == null) {
            onTopData();
        }
    }

    /**
     * Asks for the summary using every filter from finBean with CountPerPage 1, since only the
     * first record is used. The progress dialog shown here is closed in onSuccess or onError.
     */
    private void onTopData() {
        reqTopObj = new JSONObject();
        reqTopObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_SUM);
        reqTopObj.put("Page", mPage);
        reqTopObj.put("CountPerPage", 1);
        reqTopObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        reqTopObj.put("BeginTime", finBean.getBeginTime());
        reqTopObj.put("EndTime", finBean.getEndTime());
        reqTopObj.put("SettlementStatus", finBean.getSettlementStatus());
        reqTopObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        reqTopObj.put("DateType", finBean.getDateType());
        reqTopObj.put("FinanceType", finBean.getFinanceType());
        reqTopObj.put("Sales", finBean.getSales());
        reqTopObj.put("Operator", finBean.getOperator());
        reqTopObj.put("Auditor", finBean.getAuditor());
        reqTopObj.put("VoucherCode", finBean.getVoucherCode());
        reqTopObj.put("IsElseCount", 0);
        reqBean = new ReqBaseBean<>(reqTopObj);
        showProgressDialog();
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_SUM, JSON.toJSON(reqBean).toString());

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Runs as the normal data step and again from onSuccess once the summary arrives. With no
        // summary yet it does nothing, so the line request is never sent before the header data
        // exists.
        if(sumBean != null) {
            textCode.setText("单据编号:  " + sumBean.getVoucherCode());
            textTime.setText("日期:  " + TimeUtils.onStringToDate(sumBean.getOccurTime()));
            textSupplier.setText("往来单位:  " + sumBean.getCustomerSupplier());
            textUser.setText("联系人:  " + sumBean.getContractor());
            textPhone.setText("联系方式:  " + sumBean.getMobile());
            textSales.setText("业务员:  " + sumBean.getSales());
            textPayType.setText("付款方式:  " + sumBean.getPayType());
            textReceiptType.setText("发票类型:  " + sumBean.getReceiptType());
            textFetchType.setText("提取方式:  " + sumBean.getFetchType());
            textLogistic.setText("物流:  " + sumBean.getLogistic());
            textAuditor.setText("审核人:  " + sumBean.getAuditor());
            textIntroducer.setText("中间人:  " + sumBean.getIntroducer());
            textAudiTime.setText("审核时间:  " + TimeUtils.onStringToDate(sumBean.getAuditTime()));
            textMemo.setText("备注:  " + sumBean.getMemo());
            onObjData();
        }
    }

    /**
     * Uses the same filters as onTopData but with the detail request code and 30 lines per page;
     * the dialog is shown only for page 0.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_DETA);
        reqObj.put("Page", mPage);
        reqObj.put("CountPerPage", 30);
        reqObj.put("StoreId", MySelfInfo.getInstance().getMyStoreId());
        reqObj.put("BeginTime", finBean.getBeginTime());
        reqObj.put("EndTime", finBean.getEndTime());
        reqObj.put("SettlementStatus", finBean.getSettlementStatus());
        reqObj.put("CustomerSupplier", finBean.getCustomerSupplier());
        reqObj.put("DateType", finBean.getDateType());
        reqObj.put("FinanceType", finBean.getFinanceType());
        reqObj.put("Sales", finBean.getSales());
        reqObj.put("Operator", finBean.getOperator());
        reqObj.put("Auditor", finBean.getAuditor());
        reqObj.put("VoucherCode", finBean.getVoucherCode());
        reqObj.put("IsElseCount", 0);
        reqBean = new ReqBaseBean<>(reqObj);
        if (mPage == 0) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_DETA, JSON.toJSON(reqBean).toString());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recon_order_deta;
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void onSuccess(int code, Object obj) {
        dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_DETA:
                // The answer arrives as JSON text; a null or empty line group leaves mList and the
                // list as they were.
                listBean = JSON.parseObject((String) obj, BaseListBean.class);
                if (listBean.getMessage().getFinancialDetailsGroup() != null && !listBean.getMessage().getFinancialDetailsGroup().isEmpty()) {
                    mList.clear();
                    mList.addAll(listBean.getMessage().getFinancialDetailsGroup());
                    onAdapter();
                }
                break;
            case CQDValue.REQ_ORDER_FINANCE_RECONCILIATION_SUM:
                listBean = JSON.parseObject((String) obj, BaseListBean.class);
                // Only the first summary record is used; an empty group leaves the header blank,
                // and no line request is made.
                if (listBean.getMessage().getFinancialDetailsCollectGroup() != null && !listBean.getMessage().getFinancialDetailsCollectGroup().isEmpty()) {
                    sumBean = listBean.getMessage().getFinancialDetailsCollectGroup().get(0);
                    // Fills the header and sends the line request.
                    initData();
                }
                break;
        }
    }

    /**
     * Builds the adapter over mList on the first call and sets it on the list. Later calls only
     * notify it, which works because mList is refilled in place and never replaced.
     */
    private void onAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<FinanceDetaListBean>(mActivity, R.layout.item_recon_order_deta, mList) {
                @Override
                protected void convert(ViewHolder holder, FinanceDetaListBean item, int position) {
                    holder.setText(R.id.item_recon_order_part_code, "配件编码：" + item.getComponentCode());
                    holder.setText(R.id.item_recon_order_part_name, "配件名称：" + item.getComponentName());
                    holder.setText(R.id.item_recon_order_part_brand, "配件品牌：" + item.getBrand());
                    holder.setText(R.id.item_recon_order_part_origin, "产地：" + item.getOrigin());
                    // Only the exact text "True" shows as urgent; any other value shows as not
                    // urgent.
                    if (item.getIsUrgent().equals("True")) {
                        holder.setText(R.id.item_recon_order_isurgent, "急件：是");
                    } else {
                        holder.setText(R.id.item_recon_order_isurgent, "急件：否");
                    }
                    holder.setText(R.id.item_recon_order_car, "车型：" + item.getVehicleMode());
                    holder.setText(R.id.item_recon_order_num, "数量：" + item.getQuantity());
                    holder.setText(R.id.item_recon_order_unit_price, "成本单价：" + JsonUtils.getPrice(item.getCostPrice()));
                    holder.setText(R.id.item_recon_order_sale_price, "开单单价：" + JsonUtils.getPrice(item.getSellPrice()));
                    holder.setText(R.id.item_recon_order_total, "成本总额：" + JsonUtils.getPrice(item.getCostAmt()));
                    holder.setText(R.id.item_recon_order_total_billing, "开单总额：" + JsonUtils.getPrice(item.getSellAmt()));

                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(int code, String mag) {
        // Closes the dialog from either request and shows the error message.
        dismissProgressDialog();
        showToast(mag);
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object data) {

    }
}
