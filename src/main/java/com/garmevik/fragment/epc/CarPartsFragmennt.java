/*
 * Loads the parts of one part group for a vehicle, lists them, and opens a detail screen for a
 * tapped part. Instances should come from newInstance, since initViews reads all three ids from
 * the arguments it sets. initData then sends those ids through OEHelper.onPart, and the result
 * arrives in onSuccess or onError.
 */
package com.garmevik.fragment.epc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.epc.PartsDetailsActivity;
import com.garmevik.adapter.epc.EPCPartsAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PartBean;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarPartsFragmennt extends BaseAdapterFragment implements BaseCallback {
    private ListView listView;
    private String brandCode, vehicleId, partGroupId, strOeId;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    OEHelper helper;
    private List<PartBean> partBeanList = new ArrayList<>();
    private EPCPartsAdapter adapter;


    /**
     * The keys stored here must match the ones initViews reads. The partGoupId parameter is saved
     * under "partGroupId".
     */
    public static CarPartsFragmennt newInstance(String brandCode, String vehicleId, String partGoupId) {
        CarPartsFragmennt fragmennt = new CarPartsFragmennt();
        Bundle bun = new Bundle();
        bun.putString("brandCode", brandCode);
        bun.putString("vehicleId", vehicleId);
        bun.putString("partGroupId", partGoupId);
        fragmennt.setArguments(bun);
        return fragmennt;
    }


    @Override
    public void initViews() {
        // getArguments() must be non-null here, which holds when the instance was made by
        // newInstance.
        brandCode = getArguments().getString("brandCode");
        vehicleId = getArguments().getString("vehicleId");
        partGroupId = getArguments().getString("partGroupId");
        listView = (ListView) findView(R.id.car_part_listview);
    }

    @Override
    public void initData() {
        showProgressDialog();
        helper = new OEHelper(mActivity, this);
        // The request bean is kept in a field so onNetReload can resend the same vehicle, brand
        // and part group.
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setVehicleId(vehicleId);
        dataEntity.setBrandCode(brandCode);
        dataEntity.setPartGroupId(partGroupId);
        pecJsonBean.setData(dataEntity);
        helper.onPart(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    protected void onNetReload(View v) {
        // Relies on initData having already created helper and pecJsonBean.
        showProgressDialog();
        helper.onPart(JSON.toJSON(pecJsonBean).toString());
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
        // Items must be PartBean, and they are appended to any already held rather than replacing
        // them.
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
        // With no parts nothing is bound, so the list stays empty even though the load service
        // shows success.
        if(!partBeanList.isEmpty()){
            adapter = new EPCPartsAdapter(mActivity, partBeanList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                    // Only the tapped part, vehicleId and brandCode go to the detail screen;
                    // partGroupId is not passed on.
                    intent.putExtra("partBean", (Serializable) partBeanList.get(i));
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("brandCode", brandCode);
                    startActivity(intent);
                }
            });
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
