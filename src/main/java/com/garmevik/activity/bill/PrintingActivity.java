/*
 * Sends a print request for one voucher to another user. The voucher code and optional type id
 * come from the launching intent. The recipient is picked on ChoiceUserActivity and returned
 * through onActivityResult. The send button builds the request and hands it to CQDHelper, whose
 * callbacks land in the onSuccess and onError methods here.
 */
package com.garmevik.activity.bill;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garmevik.CQDValue;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.UserStoreBean;
import com.garmevik.bean.reqbean.ReqBaseBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.ui.jsonview.MultipleItemView;

import java.util.List;

public class PrintingActivity extends BaseActivity implements BaseCallback {

    MultipleItemView itemUser;
    EditText editText;
    Button btnGo;
    private int mVoucherTypeId;
    private UserStoreBean userStoreBean;
    private String mVoucherCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_printing;
    }

    @Override
    public void initViews() {
        mVoucherCode = getIntent().getStringExtra("mVoucherCode");
        // A missing type id reads as 0, which later means the field is left out of the request.
        mVoucherTypeId = getIntent().getIntExtra("VoucherTypeId", 0);
    }

    @Override
    public void initListener() {
        btnGo.setOnClickListener(this);
        itemUser.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mHelper = new CQDHelper<>(mActivity, this);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.printing_item_user:
                intent = new Intent(mActivity, ChoiceUserActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.printing_btn:
                // Nothing is sent until a recipient has come back from the picker.
                if (userStoreBean == null) {
                    showToast("请先选择接收人");
                    return;
                }
                showProgressDialog();
                // Fills the inherited mObj in place; the message text is trimmed before sending.
                mObj.put("Code", CQDValue.REQ_PRINTING_ORDER_CODE);
                mObj.put("RceiveUserId", userStoreBean.getLoginID());
                mObj.put("SendMessage", editText.getText().toString().trim());
                if (mVoucherTypeId != 0) {
                    mObj.put("VoucherTypeId", mVoucherTypeId);
                }
                mObj.put("VoucherCode", mVoucherCode);
                reqBean = new ReqBaseBean<>(mObj);
                // The request is sent under REQ_ALL_USER_CODE, while the body's Code field carries
                // REQ_PRINTING_ORDER_CODE.
                mHelper.onDoService(CQDValue.REQ_ALL_USER_CODE, JSON.toJSON(reqBean).toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ssss", "11111111");
        // Only result code 200 with an itemBean extra sets the recipient; the button background
        // then switches to the main style.
        if (resultCode == 200) {
            Log.e("ssss", "22222222");
            if (data.getSerializableExtra("itemBean") != null) {
                Log.e("ssss", "33333333");
                userStoreBean = (UserStoreBean) data.getSerializableExtra("itemBean");
                itemUser.setRightText(userStoreBean.getUserName());
                btnGo.setBackgroundResource(R.drawable.btn_main_shape);
            }
        }
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Any success reply closes the screen without reading its data.
        dismissProgressDialog();
        showToast("推送打印订单成功");
        finish();
    }

    @Override
    public void onSuccess(Object t) {
    }

    @Override
    public void onSuccess(int code, List datas) {
    }

    @Override
    public void onError(int code, String error) {
        // On error the screen stays open, so the user can send again.
        showToast(error);
        dismissProgressDialog();
    }

}
