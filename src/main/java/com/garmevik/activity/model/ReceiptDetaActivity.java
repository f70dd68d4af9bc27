/*
 * Shows one receipt voucher. It requests the voucher detail by the code passed in the launching
 * intent, then builds a text header from the voucher info and a list of settled documents below
 * it. Requests go out through CQDHelper.onDoService with a request code. The answer comes back to
 * onSuccess or onError, which switch on that same code. The bottom bar (bomLin) stays hidden until
 * a detail answer says the voucher is not audited; a successful audit hides it again and posts a
 * refresh event. Tapping a document row opens ReconOrderDetaActivity with filter values set in the
 * shared finBean.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceDetaListBean;
import com.garmevik.bean.backBean.ReceiptDetaBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.bean.reqbean.ReqFinanceBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能:  收款单明细
 */

public class ReceiptDetaActivity extends BaseActivity implements BaseCallback {
    /**
     * Sends requests and passes their answers back to this activity's BaseCallback methods, keyed
     * by request code.
     */
    private CQDHelper helper;
    private Intent intent;
    private ListView listView;
    /**
     * Detail rows of the current voucher; backs the row adapter and is handed to the edit screen
     * as a Serializable extra.
     */
    private List<ReceiptDetaBean.ReceiveVoucherDetailsGroupEntity> detaList = new ArrayList<>();
    private List<FinanceDetaListBean> mList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Voucher code from the launching intent; both the detail request and the audit request send
     * it.
     */
    private String strVoucherCode = "";
    private int index = 1;
    private int mPage = 0;
    private JSONObject reqObj;
    private BaseListBean listBean;
    private ReqFinanceBean finBean;
    /**
     * Voucher header info from the last detail answer; null until one arrives, and read by the
     * header, the edit extra and row clicks.
     */
    private ReceiptDetaBean.ReceiveVoucherInfoEntity receiptBean;
    private View headView;
    private CommonAdapter headAdapter;
    private ListView headListview;
    private BaseBean baseBean;
    private ReceiptDetaBean detaBean;
    private Button btnEdit, btnAudit;
    private ReqBaseBean reqBean;
    private JSONObject reqAuditObj;
    private List<String> strList = new ArrayList<>();
    private LinearLayout bomLin;
    @Override
    public void initViews() {
        helper = new CQDHelper<>(mActivity, this);
        intent = getIntent();
        listView = (ListView) findView(R.id.receipt_deta_listview);
        strVoucherCode = intent.getStringExtra("strVoucherCode");
        index = intent.getIntExtra("tabType", 1);
        // Inflated once and reused on every reload; onHeadAdapter attaches it to listView only
        // after data arrives.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_receipt_deta, null);
        headListview = (ListView) headView.findViewById(R.id.head_receipt_listview);
        btnEdit = (Button) findView(R.id.receipt_deta_bom_edit);
        btnAudit = (Button) findView(R.id.receipt_deta_bom_audit);
        bomLin = (LinearLayout) findView(R.id.receipt_deta_bom_lin);
        // Stays hidden until a detail answer shows the voucher is not audited.
        bomLin.setVisibility(View.GONE);
        // Starts the detail request; the result arrives in onSuccess.
        onObjData();
        MySelfInfo.getInstance().setStrXSCode("");
    }

    /**
     * Builds the detail request as a JSON object holding the request code and voucher code, wraps
     * it in ReqBaseBean and sends its JSON text. The progress dialog is shown only while mPage is
     * 0, its starting value, which this class does not change.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_RECEIPT_DETA);
        reqObj.put("VoucherCode", strVoucherCode);
        reqBean = new ReqBaseBean<>(reqObj);
        if (mPage == 0) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_RECEIPT_DETA, JSON.toJSON(reqBean).toString());
    }

    /**
     * Same request shape as onObjData but with the audit code; processClick shows the dialog after
     * the call, and onSuccess or onError dismisses it.
     */
    private void onAuditOrder() {
        reqAuditObj = new JSONObject();
        reqAuditObj.put("Code", CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER);
        reqAuditObj.put("VoucherCode", strVoucherCode);
        reqBean = new ReqBaseBean<>(reqAuditObj);
        JsonLogUtils.e("审核  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER, JSON.toJSON(reqBean).toString());
    }

    @Override
    public void initListener() {
        btnEdit.setOnClickListener(this);
        btnAudit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        finBean = new ReqFinanceBean();
    }

    /**
     * Set once a new intent arrives, telling onHeadAdapter that headView may already be attached
     * and must be removed before it is added again.
     */
    private boolean isNew = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the detail for the current strVoucherCode.
        isNew = true;
        onObjData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_deta;
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.receipt_deta_bom_audit:
                onAuditOrder();
                showProgressDialog();
                break;
            case R.id.receipt_deta_bom_edit:
                // receiptBean is null here if no detail answer has been handled yet.
                intent = new Intent(mActivity, EstablishReceiptActivity.class);
                intent.putExtra("topBean", receiptBean);
                intent.putExtra("bomList", (Serializable) detaList);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilds the ten header lines from receiptBean and shows them in the nested headListview.
     * Unsettled is AR minus Amount, and received is Amount minus CheapAmt: with AR 500, Amount 300
     * and CheapAmt 20, the header shows 200 unsettled and 280 received.
     */
    private void onHeadAdapter() {
        strList.clear();
        strList.add("单据编号： " + receiptBean.getVoucherCode());
        strList.add("往来单位： " + receiptBean.getCustomerSupplier());
        strList.add("收账日期： " + TimeUtils.onStringToDate(receiptBean.getOccurTime()));
        strList.add("收款方式： " + receiptBean.getPayType());
        strList.add("收款账户： " + receiptBean.getAccount());
        strList.add("未结金额： " + JsonUtils.getPrice(receiptBean.getAR()-receiptBean.getAmount()));
        strList.add("本次金额： " + JsonUtils.getPrice(receiptBean.getAmount()));
        strList.add("优　　惠： " + JsonUtils.getPrice(receiptBean.getCheapAmt()));
        strList.add("实收金额： " + JsonUtils.getPrice(receiptBean.getAmount()-receiptBean.getCheapAmt()));
        strList.add("备　　注： " + receiptBean.getMemo());


        headAdapter = new CommonAdapter<String>(mActivity, R.layout.item_text2, strList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.item_textvieew, s);
            }
        };
        headListview.setAdapter(headAdapter);
        // After a new intent the header is already in listView, so it is removed first; otherwise
        // a reload would stack a second copy.
        if (isNew) {
            listView.removeHeaderView(headView);
        }
        // Added before onDetaAdapter calls setAdapter, which is the order older ListView versions
        // require for header views.
        listView.addHeaderView(headView);

    }

    @Override
    public void onSuccess(int code, Object obj) {
        // Every answer closes the progress dialog, whichever request it belongs to.
        dismissProgressDialog();
        switch (code) {
            case CQDValue.REQ_ORDER_FINANCE_RECEIPT_DETA:
                // The answer's Message field holds the voucher JSON, so it is parsed in two steps.
                // A missing voucher or detail group leaves the screen as it was.
                baseBean = JSON.parseObject("" + obj, BaseBean.class);
                detaBean = JSON.parseObject(baseBean.getMessage().toString(), ReceiptDetaBean.class);
                if (detaBean == null || detaBean.getMobileReceiveVoucherDetailsGroup() == null) {
                    return;
                }
                // Only the exact text "True" counts as audited; any other value shows the bottom
                // bar so the voucher can still be edited or audited.
                if (detaBean.getAudited().equals("True")) {
                    bomLin.setVisibility(View.GONE);
                } else {
                    bomLin.setVisibility(View.VISIBLE);
                }
                detaList.clear();
                detaList.addAll(detaBean.getMobileReceiveVoucherDetailsGroup());
                receiptBean = detaBean.getReceiveVoucherInfo();
                // The header is built first so that it is in listView before onDetaAdapter sets
                // the adapter.
                onHeadAdapter();
                onDetaAdapter();
                break;
            case CQDValue.REQ_ORDER_FINANCE_AUDIT_ORDER:
                showToast("审核成功");
                bomLin.setVisibility(View.GONE);
                // Tells subscribers on the default EventBus to refresh; the detail itself is not
                // reloaded here, and only the bar is hidden.
                EventBus.getDefault().post(new EventRefreshBean(true));
                break;
        }
    }

    /**
     * Creates a new adapter over detaList on every detail answer. Each row reads its receive
     * voucher detail. Unsettled is AR minus PayAmt, so AR 800 with PayAmt 300 shows 500, while the
     * settled, this-time and balance fields all show PayAmt.
     */
    private void onDetaAdapter() {
        adapter = new CommonAdapter<ReceiptDetaBean.ReceiveVoucherDetailsGroupEntity>(mActivity, R.layout.item_receipt_deta, detaList) {
            @Override
            protected void convert(ViewHolder holder, final ReceiptDetaBean.ReceiveVoucherDetailsGroupEntity item, int position) {
                holder.setText(R.id.item_receipt_deta_time, "　　日期：" + TimeUtils.onStringToDate(item.getReceiveVoucherDetail().getOccurTime()));
                holder.setText(R.id.item_receipt_deta_code, "单据编号：" + item.getReceiveVoucherDetail().getVoucherCode());
                holder.setText(R.id.item_receipt_deta_code, "单据编号：" + item.getReceiveVoucherDetail().getVoucherCode());
                holder.setText(R.id.item_receipt_deta_business_type, "业务类型：" + item.getReceiveVoucherDetail().getVoucherType());
                holder.setText(R.id.item_receipt_deta_business_user, "业务员　：" + item.getReceiveVoucherDetail().getSales());
                holder.setText(R.id.item_receipt_deta_amount_receivable, "应收金额：" + JsonUtils.getPrice(item.getReceiveVoucherDetail().getAR()));
                holder.setText(R.id.item_receipt_deta_sum_or_sum, "已结金额：" + JsonUtils.getPrice(item.getReceiveVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_unpaid_amount, "未结金额：" + JsonUtils.getPrice(item.getReceiveVoucherDetail().getAR() - item.getReceiveVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_amount, "本次金额：" + JsonUtils.getPrice(item.getReceiveVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_balance, "　　余额：" + JsonUtils.getPrice(item.getReceiveVoucherDetail().getPayAmt()));
                holder.setOnClickListener(R.id.item_settlement_lin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finBean is one shared object, so each tap overwrites the customer,
                        // settlement status 2 and voucher code before it is sent. The row goes
                        // under "reqItem", but ReconOrderDetaActivity reads only "finBean" and
                        // "item", so without "item" it fetches the summary itself.
                        intent = new Intent(mActivity, ReconOrderDetaActivity.class);
                        finBean.setCustomerSupplier(receiptBean.getCustomerSupplier());
                        finBean.setSettlementStatus(2);
                        finBean.setVoucherCode(item.getReceiveVoucherDetail().getVoucherCode());
                        intent.putExtra("reqItem", item);
                        intent.putExtra("finBean", finBean);
                        startActivity(intent);
                    }
                });
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int code, List list) {

    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(int code, String mag) {
        // Closes the dialog opened by either request and shows the message text.
        dismissProgressDialog();
        showToast(mag);
    }

}
