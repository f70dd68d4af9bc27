/*
 * Loads the parts related to one OE id for a vehicle, lists them, and opens a detail screen for a
 * tapped part. The ids come from the fragment arguments, read in initData rather than in
 * initViews. initData sends them through OEHelper.onRelevantPart. The result returns through
 * onSuccess, which binds the list, or onError, which shows the empty view.
 */
package com.garmevik.fragment.epc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.epc.PartsDetailsActivity;
import com.garmevik.adapter.epc.EPCPartsAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPartsFragmennt2 extends BaseFragment implements BaseCallback {
    private ListView listView;
    private String brandCode, vehicleId, partGroupId, strOeId;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    OEHelper helper;
    private List<PartBean> partBeanList = new ArrayList<>();
    private EPCPartsAdapter adapter;

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.car_part_listview);
    }

    @Override
    public void initData() {
        showProgressDialog();
        helper = new OEHelper(mActivity, this);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        // The request is built and sent only when arguments exist. They must carry the keys
        // "vehicleId", "brandCode" and "oeId".
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleId = bundle.getString("vehicleId");
            brandCode = bundle.getString("brandCode");
            strOeId = bundle.getString("oeId");
            dataEntity.setVehicleId(vehicleId);
            dataEntity.setBrandCode(brandCode);
            dataEntity.setOeId(strOeId);
            pecJsonBean.setData(dataEntity);
            // Logs the JSON request body at error level before the same body is sent.
            Log.e("sssd", "零件列表" + JSON.toJSON(pecJsonBean).toString());
            helper.onRelevantPart(JSON.toJSON(pecJsonBean).toString());
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Resends the bean built in initData, so a retry uses the same vehicle, brand and OE id.
        showProgressDialog();
        helper.onRelevantPart(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_car_parts_fragmennt;
    }


    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int tag, Object data) {

    }

    @Override
    public void onSuccess(int tag, List data) {
        dismissProgressDialog();
        mBaseLoadService.showSuccess();
        // Items must be PartBean, and they are appended to any already held.
        partBeanList.addAll(data);
        onAdapter();
    }

    @Override
    public void onError(int tag, String msg) {
        showToast(msg);
        mBaseLoadService.showCallback(EmptyCallback.class);
        dismissProgressDialog();
    }

    private void onAdapter() {
        // An empty result binds nothing, leaving the list blank under a success state.
        if (!partBeanList.isEmpty()) {
            adapter = new EPCPartsAdapter(mActivity, partBeanList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                    // The detail screen gets the part plus vehicleId and brandCode; the OE id is
                    // not forwarded.
                    intent.putExtra("partBean", (Serializable) partBeanList.get(i));
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("brandCode", brandCode);
                    startActivity(intent);
                }
            });
        }
    }

}
