/*
 * Passes the launching intent's car model, vehicle id, names and brand codes into a new
 * EPCQueryFragment placed in epc_query_frame. The activity has no other behaviour: its data,
 * listener and click methods are empty.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.bean.epc.CarModelsBean;
import com.garmevik.fragment.epc.EPCQueryFragment;
import com.garmevik.mobile.R;

public class EPCQueryActivity extends BaseActivity {
    private Intent intent;
    private CarModelsBean carModelsBean;
    private String vehicleId, carName, remarkName, brandCode, brandId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epcquery;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // getSerializableExtra returns null when the extra is missing, and that null is passed on
        // unchanged.
        carModelsBean = (CarModelsBean) intent.getSerializableExtra("carModel");
        vehicleId = intent.getStringExtra("vehicleId");
        carName = intent.getStringExtra("carName");
        // Read from the "remark" extra but stored in the bundle under "remarkName", so the
        // fragment must read the new key.
        remarkName = intent.getStringExtra("remark");
        brandCode = intent.getStringExtra("brandCode");
        brandId = intent.getStringExtra("brandId");
        // A fragment already in the frame, for example one restored after recreation, keeps its
        // own arguments, and the extras read above then go unused.
        if (getSupportFragmentManager().findFragmentById(R.id.epc_query_frame) != null) {
            return;
        }
        EPCQueryFragment fragment = new EPCQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carModel", carModelsBean);
        bundle.putString("vehicleId", vehicleId);
        bundle.putString("carName", carName);
        bundle.putString("remarkName", remarkName);
        bundle.putString("brandCode", brandCode);
        bundle.putString("brandId", brandId);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.epc_query_frame, fragment);
        fragmentTransaction.commit();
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
}
