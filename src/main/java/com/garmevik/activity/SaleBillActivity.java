/*
 * Hosts SaleBillFragment in the sale_bill_frame container and replaces the default back-key
 * handling with a jump to MainActivity.
 */
package com.garmevik.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.telbefen.utils.ActivityUtils;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.SaleBillFragment;
import com.garmevik.mobile.R;

/**
 * 销售单据记录
 */
public class SaleBillActivity extends BaseActivity {
    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.sale_bill_frame, new SaleBillFragment());
        transaction.commit();
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_bill;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here, by calling
        // ActivityUtils.finishToActivity with MainActivity. Returning false without calling super
        // skips the default back handling. All other events go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            ActivityUtils.finishToActivity(MainActivity.class,
                    false,
                    true);
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


}
