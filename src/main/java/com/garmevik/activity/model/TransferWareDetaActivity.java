/*
 * Shows one transfer voucher, passed in as the serializable wareBean extra, and lets an authorised
 * user audit it. initData prints the voucher code and a red total, then asks CQDHelper for the
 * voucher's lines. Both requests raise a progress dialog, which onSuccess(int, Object) and onError
 * close again. The detail reply fills detaList and the status header, and shows the audit button
 * only for unaudited vouchers and for users holding the transfer-examine right. A successful audit
 * updates the header locally and posts EventRefreshBean so that subscribed screens can reload.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.backBean.TransferDetaListBean;
import com.garmevik.bean.backBean.TransferWareBean;
import com.garmevik.bean.backBean.TransfersDetaBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferWareDetaActivity extends BaseActivity implements BaseCallback {
    private RecyclerView recyclerView;
    private TextView textCode;
    private TextView textType;
    private TextView textNum;
    private TextView textName;
    private TextView textTime;
    private Button btnExamine;
    private CommonAdapter adapter;
    /**
     * Rows shown by the list; only ever appended to, from the detail reply.
     */
    private List<TransferDetaListBean> detaList = new ArrayList<>();
    private JSONObject reqObj;
    private ReqBaseBean reqBean;
    private Intent intent;
    private TransferWareBean wareBean;
    private BaseBean baseBean;
    private CQDHelper helper;
    /**
     * Parsed detail reply, kept after onSuccess along with its status fields.
     */
    private TransfersDetaBean tranBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_ware_deta;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // May be null if the extra is missing; initData then shows nothing and sends no request.
        wareBean = (TransferWareBean) intent.getSerializableExtra("wareBean");
        textCode = findView(R.id.transfer_deta_top_title);
        textType = findView(R.id.transfer_deta_top_type);
        textNum = findView(R.id.transfer_deta_top_num);
        textName = findView(R.id.transfer_deta_top_name);
        textTime = findView(R.id.transfer_deta_top_time);
        recyclerView = findView(R.id.transfer_deta_top_listview);
        btnExamine = findView(R.id.transfer_deta_top_btn_examine);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        // Replies arrive at this activity's BaseCallback methods and are told apart by the request
        // code passed as the first argument to onDoService.
        helper = new CQDHelper(mActivity, this);
    }

    @Override
    public void initListener() {
        // The activity itself is the listener, and the click is handled in processClick.
        btnExamine.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (wareBean != null) {
            textCode.setText(wareBean.getVoucherCode());
            SpannableString spStr = new SpannableString("调出总数：" + wareBean.getQuantity());
            // The span starts after the five-character label, so only the number is red; for a
            // quantity of 12 the text has 7 characters, and indices 5 and 6 are coloured.
            spStr.setSpan(new ForegroundColorSpan(Color.RED), 5, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textNum.setText(spStr);
            reqObj = new JSONObject();
            // The request body names the operation in Code and the voucher in VoucherCode, and is
            // wrapped in ReqBaseBean before being serialised to a JSON string.
            reqObj.put("Code", CQDValue.TRANSFER_DETA);
            reqObj.put("VoucherCode", wareBean.getVoucherCode());
            reqBean = new ReqBaseBean(reqObj);
            showProgressDialog();
            helper.onDoService(CQDValue.TRANSFER_DETA, JSON.toJSON(reqBean).toString());
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_deta_top_btn_examine:
                // Same body shape as the detail request but with the audit code, so the reply goes
                // to the TRANSFER_EXAMINE branch of onSuccess.
                reqObj = new JSONObject();
                reqObj.put("Code", CQDValue.TRANSFER_EXAMINE);
                reqObj.put("VoucherCode", wareBean.getVoucherCode());
                reqBean = new ReqBaseBean(reqObj);
                showProgressDialog();
                helper.onDoService(CQDValue.TRANSFER_EXAMINE, JSON.toJSON(reqBean).toString());
                break;
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int what, Object data) {
        // Closed first so that every reply, whatever its code, ends the wait started before the
        // request.
        dismissProgressDialog();
        switch (what) {
            case CQDValue.TRANSFER_DETA:
                baseBean = JSON.parseObject((String) data, BaseBean.class);
                // The payload sits in the message field of the envelope and is parsed a second
                // time into the detail bean.
                tranBean = JSON.parseObject(baseBean.getMessage().toString(), TransfersDetaBean.class);
                if (tranBean != null) {
                    // A missing or empty line group leaves the list and header untouched, so the
                    // status text and audit button keep their layout defaults.
                    if (tranBean.getTransferDetailsGroup() != null && !tranBean.getTransferDetailsGroup().isEmpty()) {
                        detaList.addAll(tranBean.getTransferDetailsGroup());
                        onAdapter();
                        // Audited arrives as text and is compared exactly with True; any other
                        // value, including one in different case, is shown as saved.
                        if (tranBean.getAudited().equals("True")) {
                            textType.setText("状态：已审核");
                            textName.setText("审核人：" + tranBean.getAuditor());
                            textTime.setText("审核日期：" + TimeUtils.onStringToDate2(tranBean.getAuditTime()));
                            textName.setVisibility(View.VISIBLE);
                            textTime.setVisibility(View.VISIBLE);
                            btnExamine.setVisibility(View.GONE);
                        } else {
                            textType.setText("状态：已保存");
                            textName.setVisibility(View.GONE);
                            textTime.setVisibility(View.GONE);
                            // Unaudited vouchers offer the audit button only to users whose rights
                            // list contains the transfer-examine code.
                            btnExamine.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_TRANSFER_EXAMINE) ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                break;
            case CQDValue.TRANSFER_EXAMINE:
                showToast("审核成功");
                textType.setText("状态：已审核");
                // The header is filled from local data, the signed-in user name and the current
                // time, rather than by reloading the voucher.
                textName.setText("审核人：" + MySelfInfo.getInstance().getMyUserName());
                textTime.setText("审核日期：" + TimeUtils.getNowString3());
                textName.setVisibility(View.VISIBLE);
                textTime.setVisibility(View.VISIBLE);
                btnExamine.setVisibility(View.GONE);
                // Tells subscribers that data changed, so lists showing this voucher can refresh.
                EventBus.getDefault().post(new EventRefreshBean(true));
                break;
        }
    }

    private void onAdapter() {
        // A new adapter is built over detaList on each call and replaces any earlier one.
        adapter = new CommonAdapter<TransferDetaListBean>(mActivity, R.layout.item_cqd_part_list2, detaList) {
            @Override
            protected void convert(ViewHolder holder, TransferDetaListBean transferBean, int position) {
                Button button = holder.getView(R.id.item_cqd_part_btn_add);
                // The shared row layout has an add button, which this read-only list hides.
                button.setVisibility(View.GONE);
                holder.setText(R.id.item_cqd_part_text_name, transferBean.getComponentCode() + "  " + transferBean.getComponentName());
                holder.setText(R.id.item_cqd_part_text_money, "单位：" + transferBean.getUnit());
                // Source warehouse and location are joined with no separator, then followed by
                // origin, vehicle brand and model.
                holder.setText(R.id.item_cqd_part_text_model, transferBean.getOriRepository() + transferBean.getOriLocation() + "  " + transferBean.getOrigin() + " " + transferBean.getVehicleBrand() + "  " + transferBean.getVehicleMode());
                holder.setText(R.id.item_cqd_part_text_supplier, transferBean.getSupplier());
                holder.setText(R.id.item_cqd_part_text_actual_inventory, "调入仓库:" + transferBean.getRepository());
                holder.setText(R.id.item_cqd_part_text_dynamic_inventory, "调入库位:" + transferBean.getLocation());
                holder.setText(R.id.item_cqd_part_text_age, "数量:" + transferBean.getTransferQty());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int what, List list) {

    }

    @Override
    public void onError(int what, String message) {
        // Errors also close the progress dialog and show the message passed in as a toast.
        dismissProgressDialog();
        showToast(message);
    }
}
