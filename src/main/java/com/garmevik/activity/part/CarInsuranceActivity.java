/*
 * Looks up and shows the insurance date for a vehicle. The VIN and model come in as intent extras,
 * and initViews at once encrypts an insuranceQuery request for the VIN and sends it as request 111
 * behind a progress dialog. The reply's result text is parsed into CarPartEncryptBean and its
 * insurance date is shown; the copy button puts the VIN on the clipboard.
 */
package com.garmevik.activity.part;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telbefen.inface.BaseCallback;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.base.BaseZhbBean;
import com.garmevik.bean.part.CarPartEncryptBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.CQDHelper;
import com.garmevik.utils.DesIvUtil;

import java.util.List;

public class CarInsuranceActivity extends BaseActivity implements BaseCallback {
    TextView textVin;
    TextView textCopy;
    TextView textModel;
    TextView textTime;
    private String vinCode, carModel;
    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    public void initViews() {
        mHelper = new CQDHelper<>(mActivity, this);
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        vinCode = getIntent().getStringExtra("vinCode");
        carModel = getIntent().getStringExtra("carModel");
        mBaseObj.put("code", "insuranceQuery");
        mBaseObj.put("data", vinCode);
        // Only the encrypted text is sent; mBaseObj is replaced so the request body holds just the
        // ciphertext.
        String carJson = DesIvUtil.encryptCar(mBaseObj.toJSONString());
        showProgressDialog();
        mBaseObj = new JSONObject();
        mBaseObj.put("ciphertext", carJson);
        mHelper.onDoService(111, CQDValue.REQ_GET_CAR_PART_ENCRYPT_URL,
                mBaseObj.toJSONString(), BaseZhbBean.class);
    }

    @Override
    public void initListener() {
        textCopy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // String concatenation shows "null" here if the vinCode extra was absent.
        textVin.setText("Vin码: " + vinCode);
        textModel.setText(carModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance;
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.car_insurance_text_copy) {
            // Copies the VIN from the intent extra, not the text shown on screen.
            mClipData = ClipData.newPlainText("Label", vinCode);
            cm.setPrimaryClip(mClipData);
            showToast("已复制");
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        dismissProgressDialog();
        BaseZhbBean bean = (BaseZhbBean) obj;
        if (bean != null) {
            // The reply's result string is itself JSON; a null bean shows nothing, and a result
            // that parses to null shows a failure message.
            CarPartEncryptBean encryptBean = JSONObject.parseObject(bean.getResult(), CarPartEncryptBean.class);
            if (encryptBean != null) {
                textTime.setText("上险时间: " + encryptBean.getInsuranceDate());
            } else {
                showToast("查询失败");
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, List list) {

    }

    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onError(int requestCode, String errMsg) {
        dismissProgressDialog();
        showToast(errMsg);
    }
}
