/*
 * Asks the server which vehicles fit a given OE part code and lists them by name. The brand code
 * and OE code come from the launching intent. They are wrapped in a DataEntity inside a
 * PecJsonBean and sent as fastjson text through OEHelper while a progress dialog is shown.
 * OEHelper answers through the BaseCallback methods: the list overload appends the vehicles and
 * rebuilds the adapter, and onError closes the dialog and shows the message. initData relies on
 * brandCode and oeCode having been read in initViews.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telbefen.inface.BaseCallback;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.AdaptaionCarBeann;
import com.garmevik.bean.epc.DataEntity;
import com.garmevik.bean.epc.PecJsonBean;
import com.garmevik.mobile.R;
import com.garmevik.presenter.OEHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveCarActivity extends BaseActivity implements BaseCallback {
    private ListView listView;
    private CommonAdapter adapter;
    private Intent intent;
    private String brandCode, oeCode;
    private OEHelper oeHelper;
    private PecJsonBean pecJsonBean;
    private DataEntity dataEntity;
    /**
     * Results are only ever appended here and never cleared, so a second list callback would add
     * its rows after the first ones.
     */
    private List<AdaptaionCarBeann> carList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_adaptive_car;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        brandCode = intent.getStringExtra("brandCode");
        oeCode = intent.getStringExtra("oe");
        listView = (ListView) findView(R.id.adaptation_car_listview);
    }

    @Override
    public void initData() {
        oeHelper = new OEHelper(mActivity, this);
        pecJsonBean = new PecJsonBean();
        dataEntity = new DataEntity();
        dataEntity.setOe(oeCode);
        dataEntity.setBrandCode(brandCode);
        pecJsonBean.setData(dataEntity);
        // Logs the same payload that is serialized again on the request line below.
        Log.e("sssd","获取适配车型  "+JSON.toJSON(pecJsonBean).toString());

        showProgressDialog();
        oeHelper.onAdaptationCar(JSON.toJSON(pecJsonBean).toString());
    }

    @Override
    public void initListener() {

    }

    /**
     * The raw List from OEHelper is added unchecked, and the adapter reads each element as an
     * AdaptaionCarBeann when binding a row.
     */
    @Override
    public void onSuccess(int code, List bean) {
        carList.addAll(bean);
        onAdapter();
    }

    /**
     * Closes the progress dialog, then builds a new adapter over the whole carList on each call,
     * showing only the vehicle name in each row.
     */
    private void onAdapter() {
        dismissProgressDialog();
        adapter = new CommonAdapter<AdaptaionCarBeann>(mActivity, R.layout.item_text, carList) {
            @Override
            protected void convert(ViewHolder holder, AdaptaionCarBeann bean, int position) {
                holder.setText(R.id.item_textvieew, bean.getVehicleName());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(Object user) {

    }

    @Override
    public void onSuccess(int code, Object data) {

    }

    @Override
    public void onError(int code, String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void processClick(View v) {

    }
}
