/*
 * Shows a gross profit ranking by hosting one GrossProfitTabFragment in the gross_profit_frame
 * container. initViews reads the integer extra "analysisType", which defaults to 0, and hands it
 * to setSelect. setSelect adds the fragment with that value as its "profitType" argument. The
 * layout, listener, data and click hooks hold no further logic.
 */
package com.garmevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.dataanalysis.GrossProfitTabFragment;
import com.garmevik.mobile.R;

/**
 * 数据分析 gross_profit 用来 毛利润排行榜
 */
public class AnalysisActivity extends BaseActivity {


    private FrameLayout framDraw;

    // 布局
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private Fragment mGPFragment;
    private Fragment mSaleFragment;

    private Intent intent;
    private int anyType;

    @Override
    public void initViews() {
        intent = getIntent();
        anyType = intent.getIntExtra("analysisType", 0);
        setSelect(anyType);
    }


    /**
     * Adds a GrossProfitTabFragment, unless one is already in the frame, and passes position to it as "profitType".
     */
    private void setSelect(int position) {
        // 获取Fragment管理者
        fragmentManager = getSupportFragmentManager();
        // If the frame already holds a fragment, as when the fragment manager restores it after
        // recreation, that fragment is kept with its old arguments, so a different analysisType is
        // not applied.
        mGPFragment = fragmentManager.findFragmentById(R.id.gross_profit_frame);
        if (mGPFragment != null) {
            return;
        }
        // 开启Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        mGPFragment = new GrossProfitTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("profitType", position);
        mGPFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.gross_profit_frame, mGPFragment);
        // commitAllowingStateLoss still commits after the state has been saved instead of
        // throwing; an add made then can be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides each of the two fragments that is not null, inside the given transaction; the caller
     * must commit that transaction for the change to show.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mGPFragment != null) {
            transaction.hide(mGPFragment);

        }
        if (mSaleFragment != null) {
            transaction.hide(mSaleFragment);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gross_profit;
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
