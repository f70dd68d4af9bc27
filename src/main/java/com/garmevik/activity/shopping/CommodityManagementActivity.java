package com.garmevik.activity.shopping;

import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.commodity.CommodityManagementFragment;
import com.garmevik.mobile.R;

/**
 * 商品管理 of the cloud shop: hosts CommodityManagementFragment, which logs in to the shop, shows
 * the goods and its own back button.
 */
public class CommodityManagementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_host;
    }

    @Override
    public void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.commodity_host_frame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.commodity_host_frame, new CommodityManagementFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
    }
}
