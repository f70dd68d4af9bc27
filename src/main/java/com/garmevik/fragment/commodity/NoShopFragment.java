/*
 * Static placeholder page that only inflates fragment_no_shop and, in initData, switches the load
 * service to its content state; it sends no requests and handles no clicks.
 */
package com.garmevik.fragment.commodity;

import android.view.View;

import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.mobile.R;

/**
 * 尚未开通店铺页面
 */
public class NoShopFragment extends BaseAdapterFragment {

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_no_shop;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
    }

    @Override
    public void processClick(View v) {

    }
}
