/*
 * Lets the user type a VIN and look up its vehicle, or opens an OE code search when the field is
 * empty. A non-empty VIN is posted as JSON through OkGo; if the reply's result holds a non-empty
 * vehicleList, the first vehicle's id, brand code, family name, remark and brand id go to
 * EPCQueryActivity. An empty field skips the request and opens EPCSearchOEActivity with a fixed
 * default OE code.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.CQDValue;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.EpcBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.bean.epc.SearchVINBean;
import com.garmevik.mobile.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 扫码界面
 */
public class QRCodeActivity extends BaseActivity {

    private EditText editText;
    private Button btnSearch;


    /**
     * Request body for the VIN lookup, rebuilt on each search.
     */
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;

    /**
     * Last parsed vehicle list, written in the response callback and read by onVINIntent.
     */
    private List<SearchVINBean> leftList;


    private Intent intent;


    @Override
    public void initViews() {
        editText = findView(R.id.parts_search_edit);
        btnSearch = findView(R.id.parts_search_btn_search);
    }

    @Override
    public void initListener() {
        btnSearch.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.parts_search_btn_search:
                // Only an exactly empty field routes to the OE search; whitespace-only text is
                // still sent as a VIN.
                if (editText.getText().toString().equals("")) {
                    onOEIntent();
                } else {
                    onVINCode();
                }
                break;
        }
    }

    /**
     * VIN码请求数据
     */
    private void onVINCode() {
        showProgressDialog();
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setVinCode(editText.getText().toString());
        pecJsonBean.setData(dataEntity);
        // Posts to CQDValue.EMU_HTTP with a fixed path code appended, tagging the request with
        // this activity.
        OkGo.<String>post(CQDValue.EMU_HTTP + "111001").tag(this)
                .upJson(JSON.toJSON(pecJsonBean).toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as EpcBean, its result re-parsed as a JSON object,
                        // and that object's vehicleList string parsed into SearchVINBean items.
                        EpcBean epcBean = JSON.parseObject(response.body().toString(), EpcBean.class);
                        if (epcBean.getResult() != null) {
                            JSONObject job = JSON.parseObject(epcBean.getResult().toString());
                            leftList = JSON.parseArray(job.getString("vehicleList"), SearchVINBean.class);
                            // The dialog is closed on every reply path; a null or empty list ends
                            // without navigating or any message.
                            dismissProgressDialog();
                            if (leftList != null && !leftList.isEmpty()) {
                                onVINIntent();
                            }

                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();
                        // Only logs the failed body; the user stays on this screen.
                        Log.e("sssd", "数据请求失败了" + response.body());

                    }
                });
    }

    /**
     * vin 跳转至界面
     */
    private void onVINIntent() {

        intent = new Intent(mActivity, EPCQueryActivity.class);
        // Only the first vehicle is used; onVINIntent runs only after leftList was checked
        // non-empty, so get(0) exists.
        intent.putExtra("vehicleId", leftList.get(0).getVehicleId());//车型id
        intent.putExtra("brandCode", leftList.get(0).getBrandCode());//品牌编码
        intent.putExtra("carName", leftList.get(0).getFamilyName());//车型名称

        intent.putExtra("remark", leftList.get(0).getRemark());//备注
        intent.putExtra("brandId", leftList.get(0).getBrandId());//品牌id

        startActivity(intent);
    }

    /**
     * oe 跳转界面
     */
    private void onOEIntent() {

        intent = new Intent(mActivity, EPCSearchOEActivity.class);
        // An empty field sends the fixed default OE code instead of the typed text.
        if (editText.getText().toString().equals("")) {
            intent.putExtra("oeCode", "8R0 807 107 L GRU");
        } else {
            intent.putExtra("oeCode", editText.getText().toString());//编码
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }
}
