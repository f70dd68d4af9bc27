package com.garmevik.activity.epc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.epc.CarPartsFragmennt2;
import com.garmevik.mobile.R;

/**
 * 相关零件: lists the parts related to one part. The "brandCode", "vehicleId" and "oeId" extras are
 * handed to CarPartsFragmennt2, which asks for the related parts and opens a tapped one in
 * PartsDetailsActivity.
 */
public class PartsRelevantActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_parts_relevant;
    }

    @Override
    public void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.parts_relevant_frame) != null) {
            return;
        }
        Intent data = getIntent();
        CarPartsFragmennt2 fragment = new CarPartsFragmennt2();
        Bundle bundle = new Bundle();
        bundle.putString("brandCode", data.getStringExtra("brandCode"));
        bundle.putString("vehicleId", data.getStringExtra("vehicleId"));
        bundle.putString("oeId", data.getStringExtra("oeId"));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.parts_relevant_frame, fragment);
        transaction.commit();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }
}
