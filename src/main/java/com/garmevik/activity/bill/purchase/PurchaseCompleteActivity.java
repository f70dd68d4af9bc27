/*
 * Shows the screen reached once a purchase order has been created, offering to start another bill,
 * close, audit the order or view its details. initViews reads the voucher code from the launching
 * intent. It shows the audit button only when the current user's right list contains the
 * order-examine right. Auditing goes through a confirmation dialog, then onAuditing sends a
 * request via CQDHelper, which reports back through the BaseCallback methods. onSuccess opens
 * SaleOrderListActivity when the reply has no ErrorMessage, and onError shows the reply text.
 */
package com.garmevik.activity.bill.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.bill.SaleOrderListActivity;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.BaseBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.BackDialog;
import com.garmevik.utils.MySelfInfo;

import java.util.List;

public class PurchaseCompleteActivity extends BaseActivity implements BaseCallback {

    Button btnAudited;

    private Intent intent;
    private String orderCode;
    /**
     * Created on the first audit click and kept. Later clicks show the same dialog, with the order
     * code captured when it was created.
     */
    private BackDialog backDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pur_complete;
    }

    @Override
    public void initViews() {
        // The activity is passed as the callback, so service replies arrive in the onSuccess and
        // onError overrides below.
        mHelper = new CQDHelper<>(this, this);
        btnAudited = (Button) findView(R.id.sale_complete_btn_audited);

        // Null when the launching intent carries no mVoucherCode extra; it is then used as is in
        // the dialog text and the audit request.
        orderCode = getIntent().getStringExtra("mVoucherCode");
        btnAudited.setVisibility(JsonUtils.getContains(MySelfInfo.getInstance()
                .getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_ORDER_EXAMINE) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Every branch that navigates away, except audit, also finishes this screen, so it is not left
     * on the back stack.
     */
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sale_complete_btn_add:
                intent = new Intent(mActivity, PurchaseBillActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.sale_complete_btn_close:
                finish();
                break;

            case R.id.sale_complete_btn_audited:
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
                            // Confirming starts the audit request; the left button only dismisses
                            // the dialog.
                            onAuditing();

                        }
                    });
                }
                backDialog.show();
                break;

            case R.id.sale_complete_btn_see:
                intent = new Intent(mActivity, PurchaseOrderDetailsActivity.class);
                intent.putExtra("mVoucherCode", orderCode);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * mHelper, mObj and reqBean are inherited from BaseActivity. The progress dialog shown here is
     * dismissed in onSuccess or onError.
     */
    private void onAuditing() {
        showProgressDialog();
        mObj = new JSONObject();
        // The same constant serves both as the Code in the request body and as the service type
        // passed to onDoService.
        mObj.put("Code", CQDValue.PURCHASE_AUDIO_ORDER);
        mObj.put("VoucherCode", orderCode);
        reqBean = new ReqBaseBean<>(mObj);
        mHelper.onDoService(CQDValue.PURCHASE_AUDIO_ORDER, JSONObject.toJSONString(reqBean));
    }

    @Override
    public void onSuccess(int type, Object object) {
        dismissProgressDialog();
        // The reply string is parsed twice: first into BaseBean, then its message into a
        // JSONObject, whose ErrorMessage key decides success.
        BaseBean json = JSON.parseObject((String) object, BaseBean.class);
        JSONObject obj = JSON.parseObject(json.getMessage().toString());
        // Any non-null ErrorMessage counts as failure. The server's message text is not shown,
        // only a fixed retry prompt.
        if (obj.get("ErrorMessage") == null) {
            showToast("审核成功");
            intent = new Intent(mActivity, SaleOrderListActivity.class);
            startActivity(intent);
            finish();
        } else {
            showToast("审核失败，请稍后重试");
        }
    }

    @Override
    public void onSuccess(int type, List list) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onError(int type, String paramString) {
        showToast(paramString);
        dismissProgressDialog();
    }


}
