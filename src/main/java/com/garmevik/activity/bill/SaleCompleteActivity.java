/*
 * Shows the result screen after a sale is saved and offers next steps for that order: close, start
 * a new sale, view the order, push it to printing, or audit it. Each navigation finishes this
 * screen. Auditing goes through a confirmation dialog, then CQDHelper, and the reply's
 * ErrorMessage field decides success.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

/**
 * 销售完成
 */

public class SaleCompleteActivity extends BaseActivity implements BaseCallback {

    private Intent intent;
    Button btnAudited;
    private String orderCode;
    private BackDialog backDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_complete;
    }

    @Override
    public void initViews() {
        // The helper must exist before any audit can run; here it is created in initViews rather
        // than in initData.
        mHelper = new CQDHelper(this, this);
        orderCode = getIntent().getStringExtra("mVoucherCode");
        // The audit button appears only when the logged-in user's right list contains the sale
        // examine right.
        btnAudited.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(),
                CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    /**
     * All button handling lives here rather than in the empty processClick.
     */
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sale_complete_btn_close:
                finish();
                break;
            case R.id.sale_complete_btn_add:
                // A new sale starts with no extras; this screen closes behind it.
                intent = new Intent(mActivity,SaleBillPartActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.sale_complete_btn_see:
                intent = new Intent(mActivity,SaleOrderDetailsActivity.class);
                intent.putExtra("mVoucherCode", orderCode);
                startActivity(intent);
                finish();
                break;
            case R.id.sale_complete_btn_printing:
                intent = new Intent(mActivity, PrintingActivity.class);
                intent.putExtra("mVoucherCode", orderCode);
                startActivity(intent);
                finish();
                break;
            case R.id.sale_complete_btn_audited:
                // The dialog is built once, on the first audit tap, and reused afterwards, then
                // shown on every tap; its text keeps the order code read in initViews.
                if (backDialog == null) {
                    backDialog = new BackDialog(mActivity, R.style.floag_dialog, 1,
                            "单据: " + orderCode + "\n是否确认审核", "取消", "确定");
                    backDialog.setOnDiaBackItemClickLitener(new BackDialog.OnDiaBackItemClickLitener() {
                        @Override
                        public void onLeftClick() {
                            backDialog.dismiss();
                        }

                        @Override
                        public void onRithtClick() {
                            // Confirming starts the request without dismissing the dialog.
                            onAuditing();
                        }
                    });
                }    backDialog.show();
                break;
        }
    }

    private void onAuditing() {
        showProgressDialog();
        // A fresh JSONObject replaces the inherited one, so only Code and VoucherCode are sent;
        // both the body Code and the service code are SALE_AUDITING.
        mObj = new JSONObject();
        mObj.put("Code",CQDValue.SALE_AUDITING);
        mObj.put("VoucherCode",orderCode);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.SALE_AUDITING, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onSuccess(int code, Object data) {
        dismissProgressDialog();
        // The reply data is parsed as a JSON string whose message is itself JSON; an absent
        // ErrorMessage means the audit passed, and the app moves to the sale order list.
        BaseBean baseBean = JSON.parseObject((String) data, BaseBean.class);
        Object object = JSON.parseObject(baseBean.getMessage().toString()).get("ErrorMessage");
        if (object == null) {
            showToast("审核成功");
            intent = new Intent(mActivity, SaleOrderListActivity.class);
            startActivity(intent);
            finish();
        } else {
            showToast("审核失败，请稍后重试");
        }
    }

    @Override
    public void onSuccess(int code, List datas) {

    }

    @Override
    public void onError(int code, String error) {
        // Errors leave the screen open, so the audit can be retried.
        showToast(error);
        dismissProgressDialog();
    }

    @Override
    public void processClick(View v) {
    }
}
