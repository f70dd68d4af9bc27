/*
 * Shows the header and line items of one stock-count voucher and lets a user with the right
 * permission approve it. initViews reads an InventoryBean from the "inventBean" extra, finds the
 * views and creates a CQDHelper that reports back through this activity's BaseCallback methods.
 * initData fills the header and sends an INVENTORY_DETA request keyed by the voucher code.
 * onSuccess parses the reply into detaBean, fills detaList, builds the row adapter and sets the
 * status area. The examine button sends INVENTORY_EXAMINE; its success updates the header locally
 * and posts an EventRefreshBean. detaBean is shared by the detail reply, the examine request and
 * every row binding.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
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
import com.garmevik.bean.backBean.InventoryBean;
import com.garmevik.bean.backBean.InventoryDetaBean;
import com.garmevik.bean.backBean.InventoryDetaListBean;
import com.garmevik.bean.eventbean.EventRefreshBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DividerItemDecoration;
import com.garmevik.utils.JsonLogUtils;
import com.garmevik.utils.MySelfInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 盘点单  详情
 */
public class InventoryDetaActivity extends BaseActivity implements BaseCallback {
    private JSONObject reqObj, reqExamObj;
    private ReqBaseBean reqBean;
    private CQDHelper helper;
    private Button btnExamine;
    private BaseBean baseBean;
    private TextView textCode, textType, textNum, textName, textTime;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    /**
     * Set only by the INVENTORY_DETA reply; processClick and the row binder both read it, so both
     * depend on that reply having arrived.
     */
    private InventoryDetaBean detaBean;
    private Intent intent;
    private InventoryBean invBean;
    /**
     * Backing list handed to the adapter; rows are appended with addAll, never replaced.
     */
    private List<InventoryDetaListBean> detaList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_inventory_deta;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // When the extra is absent this is null, and initData then sends no request and leaves the
        // header empty.
        invBean = (InventoryBean) intent.getSerializableExtra("inventBean");
        textCode = (TextView) findView(R.id.transfer_deta_top_title);
        textType = (TextView) findView(R.id.transfer_deta_top_type);
        textNum = (TextView) findView(R.id.transfer_deta_top_num);
        textName = (TextView) findView(R.id.transfer_deta_top_name);
        textTime = (TextView) findView(R.id.transfer_deta_top_time);
        recyclerView = (RecyclerView) findView(R.id.inventoty_deta_top_recycle);
        btnExamine = (Button) findView(R.id.transfer_deta_top_btn_examine);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        // The helper delivers results to this activity's onSuccess and onError, keyed by the
        // service code passed to onDoService.
        helper = new CQDHelper(mActivity, this);
    }

    @Override
    public void initListener() {
        btnExamine.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (invBean != null) {
            textCode.setText(invBean.getVoucherCode());
            textNum.setText("开单日期: " + TimeUtils.onStringToDate2(invBean.getOccurTime()));

            reqObj = new JSONObject();
            reqObj.put("Code", CQDValue.INVENTORY_DETA);
            reqObj.put("VoucherCode", invBean.getVoucherCode());
            // The JSON body is wrapped in ReqBaseBean and the wrapper is serialized, so the
            // service code travels both as the helper argument and as the "Code" field.
            reqBean = new ReqBaseBean(reqObj);
            // Closed again in onSuccess or onError, whichever fires.
            showProgressDialog();
            JsonLogUtils.e(JSON.toJSON(reqBean).toString());
            helper.onDoService(CQDValue.INVENTORY_DETA, JSON.toJSON(reqBean).toString());
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_deta_top_btn_examine://审核

                reqObj = new JSONObject();
                reqObj.put("Code", CQDValue.INVENTORY_EXAMINE);
                // Uses the voucher code from the detail reply rather than from the intent bean.
                reqObj.put("VoucherCode", detaBean.getVoucherCode());
                reqBean = new ReqBaseBean(reqObj);
                showProgressDialog();
                helper.onDoService(CQDValue.INVENTORY_EXAMINE, JSON.toJSON(reqBean).toString());
                break;
        }
    }

    /**
     * Left empty; both requests in this screen are handled in onSuccess(int, Object).
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onSuccess(int serviceCode, List list) {

    }

    @Override
    public void onSuccess(int serviceCode, Object data) {
        // Dismissed first so the dialog closes for either service code.
        dismissProgressDialog();
        if (serviceCode == CQDValue.INVENTORY_DETA) {
            baseBean = JSON.parseObject((String) data, BaseBean.class);
            // The reply is parsed twice: first as a BaseBean, then its message is turned back into
            // text and parsed as InventoryDetaBean.
            detaBean = JSON.parseObject(baseBean.getMessage().toString(), InventoryDetaBean.class);
            // With a null or empty detail group nothing is listed and the status text and button
            // keep their layout defaults.
            if (detaBean != null && detaBean.getVerificationDetailssGroup() != null && !detaBean.getVerificationDetailssGroup().isEmpty()) {
                detaList.addAll(detaBean.getVerificationDetailssGroup());
                onAdapter();
                // Audited is compared with the exact string "True"; any other value, such as
                // "False", takes the saved branch.
                if (detaBean.getAudited().equals("True")) {
                    textType.setText("状态：已审核");
                    textName.setText("审核人：" + detaBean.getAuditor());
                    textTime.setText("审核日期：" + TimeUtils.onStringToDate2(detaBean.getAuditTime()));
                    textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    textTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    textName.setVisibility(View.VISIBLE);
                    textTime.setVisibility(View.VISIBLE);
                    btnExamine.setVisibility(View.GONE);
                } else {
                    textType.setText("状态：已保存");
                    textName.setVisibility(View.GONE);
                    textTime.setVisibility(View.GONE);
                    // The examine button appears only if the user's permission list contains
                    // APP_RIGHT_VERIFICATION_EXAMINE.
                    btnExamine.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_VERIFICATION_EXAMINE) ? View.VISIBLE : View.GONE);
                }
            }
        } else if (serviceCode == CQDValue.INVENTORY_EXAMINE) {
            // The header is switched to audited locally, using the current user name and the
            // current time, without reloading the detail.
            showToast("审核成功");
            textType.setText("状态：已审核");
            textName.setText("审核人：" + MySelfInfo.getInstance().getMyUserName());
            textTime.setText("审核日期：" + TimeUtils.getNowString3());
            textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textName.setVisibility(View.VISIBLE);
            textTime.setVisibility(View.VISIBLE);
            btnExamine.setVisibility(View.GONE);
            // Lets any EventBus subscriber to EventRefreshBean know the voucher changed.
            EventBus.getDefault().post(new EventRefreshBean(true));
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        dismissProgressDialog();
        // The helper's error text is shown as it is.
        showToast(errMsg);
    }

    private void onAdapter() {
        // A new adapter is built over detaList each time the detail reply arrives.
        adapter = new CommonAdapter<InventoryDetaListBean>(mActivity, R.layout.item_cqd_part_list, detaList) {

            @Override
            protected void convert(ViewHolder holder, final InventoryDetaListBean invBean, final int pos) {
                Button button = holder.getView(R.id.item_cqd_part_btn_add);
                // The add button of the shared row layout is hidden because the rows here are
                // read-only.
                button.setVisibility(View.GONE);
                holder.setText(R.id.item_cqd_part_text_name, invBean.getComponentCode() + "  " + invBean.getComponentName());
                // The repository comes from the voucher header, so every row shows the same
                // repository before its own original location.
                holder.setText(R.id.item_cqd_part_text_model, detaBean.getRepository() + invBean.getOriLocation() + "  " + invBean.getOrigin() + " " + invBean.getVehicleBrand() + "  " + invBean.getVehicleMode());
                holder.setText(R.id.item_cqd_part_text_supplier, "调整库位：" + invBean.getLocation());
                holder.setText(R.id.item_cqd_part_text_actual_inventory, "单位:" + invBean.getUnit() + "     ");
                holder.setText(R.id.item_cqd_part_text_dynamic_inventory, "库存数量:" + invBean.getQuantity() + "     ");
                holder.setText(R.id.item_cqd_part_text_age, "盘点数量:" + invBean.getVerifyQty() + "     ");
                TextView textView = holder.getView(R.id.item_cqd_part_text_cost_money);
                textView.setVisibility(View.VISIBLE);
                // Difference is counted minus book quantity, e.g. counted 8 against stock 10 gives
                // -2.
                textView.setText("差异数量:" + (invBean.getVerifyQty() - invBean.getQuantity()));
                // Amount is the quantity difference times cost price, formatted by
                // JsonUtils.getPrice; e.g. -2 × 12.5 gives -25.0 before formatting.
                holder.setText(R.id.item_cqd_part_text_money, "差异金额：" + JsonUtils.getPrice((invBean.getVerifyQty() - invBean.getQuantity()) * invBean.getCostPrice()));
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
