/*
 * Shows one payment voucher's details, which are looked up by the voucher code passed in the
 * intent. A detail request is sent when the screen is built and again on every new intent. The
 * response comes back through onSuccess(int, Object) and fills a header list of summary lines plus
 * a list of detail rows. The audit/edit bar is shown only while the voucher's Audited value is not
 * "True". Audit sends a second request for the same voucher code. Edit opens
 * PayMentReceiptActivity with the header entity and the detail rows.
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
import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.BaseListBean;
import com.garmevik.bean.backBean.FinanceDetaListBean;
import com.garmevik.bean.backBean.PayMentDetaBean;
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

public class PayMentDetaActivity extends BaseActivity implements BaseCallback {

    /**
     * 所有的父类BaoBean
     */
    private BaseBean baseBean;
    /**
     * 所有的解析BaoBean
     */
    private PayMentDetaBean detaBean;
    /**
     * 所有的列表解析BaoBean
     */
    private BaseListBean listBean;

    /**
     * 请求父类BaoBean
     */
    private ReqBaseBean reqBean;
    /**
     * 请求状态bean
     */
    private ReqFinanceBean finBean;

    /**
     * Presenter帮助类
     */
    private CQDHelper helper;

    /**
     * Intent 界面的跳转
     */
    private Intent intent;
    /**
     * BaseJson
     */
    private JSONObject reqObj, reqAuditObj;
    /**
     * BaseAdapter
     */

    private CommonAdapter adapter, headAdapter;
    /**
     * listView shows the detail rows, and headListview (inside headView) is attached to it as a
     * list header.
     */
    private ListView listView, headListview;
    private LinearLayout bomLin;
    private Button btnEdit, btnAudit;
    private View headView;


    private
    BaseTopLayout topLayout;

    /**
     * listview 的集合
     */
    private List<PayMentDetaBean.PayVoucherDetailsGroupEntity> detaList = new ArrayList<>();

    private List<String> strList = new ArrayList<>();

    private List<FinanceDetaListBean> mList = new ArrayList<>();
    /**
     * Never changed in the code here, so it stays 0 and onObjData always shows the progress
     * dialog.
     */
    private int mPage = 0;
    private int index = 1;
    /**
     * Read once in initViews from the "strVoucherCode" extra, and sent as VoucherCode in both the
     * detail and the audit requests.
     */
    private String strVoucherCode = "";
    /**
     * Set by onNewIntent so that onHeadAdapter detaches headView before adding it again.
     */
    private boolean isNew = false;
    /**
     * Header entity from the latest detail response; it is null until the first response arrives.
     */
    private PayMentDetaBean.PayVoucherInfoEntity receiptBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_deta;
    }


    @Override
    public void initViews() {
        helper = new CQDHelper(mActivity, this);
        intent = getIntent();
        listView = findView(R.id.receipt_deta_listview);

        index = intent.getIntExtra("tabType", 1);
        strVoucherCode = intent.getStringExtra("strVoucherCode");

        // Inflated with no parent because it is attached later as a ListView header in
        // onHeadAdapter.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.head_receipt_deta, null);
        headListview = headView.findViewById(R.id.head_receipt_listview);

        btnEdit = findView(R.id.receipt_deta_bom_edit);
        topLayout = (BaseTopLayout) findView(R.id.receipt_deta_top_layout);
        topLayout.setTextTitle("付款单详情");
        btnAudit = findView(R.id.receipt_deta_bom_audit);
        bomLin = findView(R.id.receipt_deta_bom_lin);
        // Hidden until the detail response shows whether the voucher is already audited.
        bomLin.setVisibility(View.GONE);

        onObjData();


        MySelfInfo.getInstance().setStrXSCode("");
    }

    /**
     * Builds {Code, VoucherCode} and wraps it in ReqBaseBean. It passes the same Code constant to
     * the helper as the request type, so the reply is handled by the detail branch of onSuccess.
     */
    private void onObjData() {
        reqObj = new JSONObject();
        reqObj.put("Code", CQDValue.REQ_ORDER_FINANCE_PAYMENT_DETA);
        reqObj.put("VoucherCode", strVoucherCode);
        reqBean = new ReqBaseBean(reqObj);
        if (mPage == 0) {
            showProgressDialog();
        }
        JsonLogUtils.e(JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_PAYMENT_DETA, JSON.toJSON(reqBean).toString());

    }

    @Override
    public void initListener() {
        btnAudit.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }


    @Override
    public void initData() {
        finBean = new ReqFinanceBean();

    }


    /**
     * Re-sends the detail request with the stored voucher code, marking isNew so the header is not
     * attached twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isNew = true;
        onObjData();


    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_deta_bom_audit:

                // The dialog shown here is dismissed in onSuccess or onError once the audit reply
                // arrives.
                onAuditOrder();
                showProgressDialog();
                break;
            case R.id.receipt_deta_bom_edit:
                intent = new Intent(mActivity, PayMentReceiptActivity.class);
                intent.putExtra("topBean", receiptBean);
                // detaList is an ArrayList, which implements Serializable, so the cast succeeds
                // and the list goes into the intent as one extra.
                intent.putExtra("bomList", (Serializable) detaList);
                startActivity(intent);
                break;
        }
    }

    private void onAuditOrder() {
        reqAuditObj = new JSONObject();
        reqAuditObj.put("Code", CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT);
        reqAuditObj.put("VoucherCode", strVoucherCode);
        reqBean = new ReqBaseBean(reqAuditObj);
        JsonLogUtils.e("审核  " + JSON.toJSON(reqBean).toString());
        helper.onDoService(CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT, JSON.toJSON(reqBean).toString());
    }

    /**
     * Needs receiptBean set, so it is only called after a successful detail parse. Unsettled is AP
     * minus Amount and actually paid is Amount minus CheapAmt. For example, AP 500, Amount 300 and
     * CheapAmt 20 give 200 unsettled and 280 actually paid.
     */
    private void onHeadAdapter() {

        strList.clear();
        strList.add("单据编号： " + receiptBean.getVoucherCode());
        strList.add("往来单位： " + receiptBean.getCustomerSupplier());
        strList.add("付款日期： " + TimeUtils.onStringToDate(receiptBean.getOccurTime()));
        strList.add("付款方式： " + receiptBean.getPayType());
        strList.add("付款账户： " + receiptBean.getAccount());
        strList.add("未结金额： " + JsonUtils.getPrice(receiptBean.getAP() - receiptBean.getAmount()));
        strList.add("本次金额： " + JsonUtils.getPrice(receiptBean.getAmount()));
        strList.add("优　　惠： " + JsonUtils.getPrice(receiptBean.getCheapAmt()));
        strList.add("实付金额： " + JsonUtils.getPrice(receiptBean.getAmount() - receiptBean.getCheapAmt()));
        strList.add("备　　注： " + receiptBean.getMemo());


        // A new single-text-row adapter is created on every detail response, over the cleared and
        // refilled strList.
        headAdapter = new CommonAdapter<String>(mActivity, R.layout.item_text2, strList) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                holder.setText(R.id.item_textvieew, o);
            }
        };
        headListview.setAdapter(headAdapter);

        // On a refresh the header is already attached, so it is removed first. On the first load
        // it is only added.
        if (isNew == true) {
            listView.removeHeaderView(headView);
        }
        listView.addHeaderView(headView);

    }

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * The type is the request code given to onDoService, which separates detail replies from audit
     * replies.
     */
    @Override
    public void onSuccess(int type, Object o) {
        dismissProgressDialog();
        switch (type) {
            case CQDValue.REQ_ORDER_FINANCE_PAYMENT_DETA:
                // The reply is an envelope whose message is parsed a second time as
                // PayMentDetaBean. If there is no detail group, nothing on screen changes apart
                // from the dialog closing.
                baseBean = JSON.parseObject(o + "", BaseBean.class);
                detaBean = JSON.parseObject(baseBean.getMessage().toString(), PayMentDetaBean.class);
                if (detaBean != null && detaBean.getMobilePayVoucherDetailsGroup() != null) {
                    // Only the exact string "True" hides the bar. Any other value shows the audit
                    // and edit buttons.
                    if (detaBean.getAudited().equals("True")) {
                        bomLin.setVisibility(View.GONE);
                    } else {
                        bomLin.setVisibility(View.VISIBLE);
                    }
                    // Clearing and refilling keeps the same list instance that the edit click puts
                    // into its intent.
                    detaList.clear();
                    detaList.addAll(detaBean.getMobilePayVoucherDetailsGroup());
                    receiptBean = detaBean.getPayVoucherInfo();
                    // The header is built before the detail adapter is set on listView.
                    onHeadAdapter();
                    onDetaAdapter();
                }
                break;
            case CQDValue.REQ_ORDER_FINANCE_PAYMENT_AUDIT:
                showToast("审核成功");
                bomLin.setVisibility(View.GONE);
                // Posts a refresh event on the default EventBus so that subscribers can reload
                // after the audit.
                EventBus.getDefault().post(new EventRefreshBean(true));
                break;
        }


    }

    /**
     * Each row shows unpaid as AP minus PayAmt. For example, AP 1000 and PayAmt 400 show an unpaid
     * amount of 600.
     */
    private void onDetaAdapter() {
        adapter = new CommonAdapter<PayMentDetaBean.PayVoucherDetailsGroupEntity>(mActivity,
                R.layout.item_receipt_deta, detaList) {
            @Override
            protected void convert(ViewHolder holder, PayMentDetaBean.PayVoucherDetailsGroupEntity detaListBean, int position) {

                holder.setText(R.id.item_receipt_deta_time, "　　日期：" + TimeUtils.onStringToDate(detaListBean.getPayVoucherDetail().getOccurTime()));
                holder.setText(R.id.item_receipt_deta_code, "单据编号：" + detaListBean.getPayVoucherDetail().getVoucherCode());
                holder.setText(R.id.item_receipt_deta_code, "单据编号：" + detaListBean.getPayVoucherDetail().getVoucherCode());
                holder.setText(R.id.item_receipt_deta_business_type, "业务类型：" + detaListBean.getPayVoucherDetail().getVoucherType());
                holder.setText(R.id.item_receipt_deta_business_user, "业务员　：" + detaListBean.getPayVoucherDetail().getSales());
                holder.setText(R.id.item_receipt_deta_amount_receivable, "应付金额：" + JsonUtils.getPrice(detaListBean.getPayVoucherDetail().getAP()));
                holder.setText(R.id.item_receipt_deta_sum_or_sum, "已付金额：" + JsonUtils.getPrice(detaListBean.getPayVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_unpaid_amount, "未付金额：" + JsonUtils.getPrice(detaListBean.getPayVoucherDetail().getAP() - detaListBean.getPayVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_amount, "本次金额：" + JsonUtils.getPrice(detaListBean.getPayVoucherDetail().getPayAmt()));
                holder.setText(R.id.item_receipt_deta_balance, "　　余额：" + JsonUtils.getPrice(detaListBean.getPayVoucherDetail().getPayAmt()));
            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int type, List mList) {

    }

    /**
     * Closes any open dialog from either request and shows the server's message.
     */
    @Override
    public void onError(int code, String message) {
        dismissProgressDialog();
        showToast(message);
    }
}
