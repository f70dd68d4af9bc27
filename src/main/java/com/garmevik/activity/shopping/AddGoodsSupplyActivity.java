/*
 * Hosts the goods stock fragment inside a single frame container; the activity itself has no views
 * or listeners of its own.
 */
package com.garmevik.activity.shopping;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.commodity.GoodsStockFragment;
import com.garmevik.mobile.R;

public class AddGoodsSupplyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods_supply;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // After recreation the fragment manager restores the fragment, so it is added only when
        // the frame is empty; this avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.add_goods_supply_frame) == null) {
            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            fTransaction.add(R.id.add_goods_supply_frame, new GoodsStockFragment());
            fTransaction.commit();
        }
    }

    @Override
    public void processClick(View v) {

    }
}
