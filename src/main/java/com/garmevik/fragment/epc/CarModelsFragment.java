/*
 * Lists the car models of one group and opens the EPC query screen for a tapped model. The group
 * comes from the fragment arguments in initViews, or later from onNotify, which switches groups on
 * the same instance. Both paths build a request holding only the group id and pass it to
 * EMUHelper, which answers through the BaseCallback methods. A list result appends models and
 * rebuilds the adapter; an error swaps in the empty view.
 */
package com.garmevik.fragment.epc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.activity.epc.EPCQueryActivity;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.epc.CarModelsBean;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.callback.EmptyCallback;
import com.garmevik.mobile.R;
import com.garmevik.presenter.EMUHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarModelsFragment extends BaseFragment implements BaseCallback {
    private ListView listView;
    private List<CarModelsBean> carList = new ArrayList<>();
    /**
     * brandCode and brandId never go into the request; they are only carried into the intent when
     * a model is tapped.
     */
    private String groupId, brandCode, brandId;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    private EMUHelper helper;
    private CommonAdapter adapter;
    private Intent intent;

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            brandCode = bundle.getString("brandCode");
            brandId = bundle.getString("brandId");
        }
        // Cleared before the first request so a re-created view does not show models from an
        // earlier load twice.
        carList.clear();
        helper = new EMUHelper(mActivity, this);
        listView = (ListView) findView(R.id.emu_car_models_listview);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setGroupId(groupId);
        pecJsonBean.setData(dataEntity);
        helper.onCarModels(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    protected void onNetReload(View v) {
        // Resends the last request built in initViews or onNotify, so a retry targets the current
        // group.
        helper.onCarModels(JSON.toJSON(pecJsonBean).toString());
    }

    public void onNotify(String groupId, String brandCode, String brandId) {
        this.groupId = groupId;
        this.brandCode = brandCode;
        this.brandId = brandId;
        // The arguments are updated too, so if the view is rebuilt, initViews reads the new group
        // instead of the first one.
        Bundle args = getArguments();
        if (args != null) {
            args.putString("groupId", groupId);
            args.putString("brandCode", brandCode);
            args.putString("brandId", brandId);
        }
        // Old models are removed and the adapter is told at once, so the list stays blank until
        // the new group's response arrives instead of showing the previous group.
        carList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setGroupId(groupId);
        pecJsonBean.setData(dataEntity);
        helper.onCarModels(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_car_models;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onSuccess(int tag, Object data) {

    }

    @Override
    public void onSuccess(int tag, List data) {
        mBaseLoadService.showSuccess();
        dismissProgressDialog();
        // data is a raw List whose items must be CarModelsBean. They are appended, so this relies
        // on carList having been cleared before each request.
        carList.addAll(data);
        onAdapterr();
    }

    private void onAdapterr() {
        adapter = new CommonAdapter<CarModelsBean>(mActivity, R.layout.item_text, carList) {
            @Override
            protected void convert(ViewHolder viewHolder, CarModelsBean item, int position) {
                viewHolder.setText(R.id.item_textvieew, item.getVehicleName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(mActivity, EPCQueryActivity.class);
                // The model is passed whole as Serializable, so the runtime object must implement
                // it or this cast throws. The vehicle id, family name and remark also go as
                // separate extras.
                intent.putExtra("carModel", (Serializable) carList.get(i));
                intent.putExtra("vehicleId", carList.get(i).getVehicleId());
                intent.putExtra("brandCode", brandCode);
                intent.putExtra("carName", carList.get(i).getFamilyName());
                intent.putExtra("remark", carList.get(i).getRemark());
                intent.putExtra("brandId", brandId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onError(int tag, String msg) {
        dismissProgressDialog();
        showToast(msg);
        // Any failed load replaces the content with the empty view after showing the message.
        mBaseLoadService.showCallback(EmptyCallback.class);
    }
}
