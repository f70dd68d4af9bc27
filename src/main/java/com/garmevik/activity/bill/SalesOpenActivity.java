/*
 * Gives BaseActivity the activity_sales_open layout to show; the overridden setup, click and data
 * hooks add no behaviour of their own.
 */
package com.garmevik.activity.bill;

import android.view.View;

import com.garmevik.base.BaseActivity;
import com.garmevik.mobile.R;

public class SalesOpenActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sales_open;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void processClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

}
