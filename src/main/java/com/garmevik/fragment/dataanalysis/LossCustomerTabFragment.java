/*
 * Hosts four LossCustomerListFragment tabs labelled 30, 60, 90 and 120 days in a ViewPager tied to
 * a TabLayout. initViews finds the two views. initData builds the titles and the fragments,
 * passing each its position, then wires the adapter and the tabs.
 */
package com.garmevik.fragment.dataanalysis;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;

public class LossCustomerTabFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();//frag的集合
    private FragmentAdapter fragAdapter;//adapter
    private String thirtyDay, sixtyDay, ninetyDay, maxDay;
    private String[] mTitles = null;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_loss_customer;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(R.id.loss_customer_fragment_tab);
        viewPager = (ViewPager) findView(R.id.loss_fragment_viewpager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        thirtyDay = "30天";
        sixtyDay = "60天";
        ninetyDay = "90天";
        maxDay = "120天";
        mTitles = new String[]{thirtyDay, sixtyDay, ninetyDay, maxDay};
        // Tab i receives index i, which the list sends as its Audited filter and uses to choose
        // row labels.
        for (int i = 0; i < mTitles.length; i++) {//循环标题的长度，添加相应的frag
            mFragments.add(LossCustomerListFragment.newInstance(i));
        }
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // 预加载所有页面
        viewPager.setOffscreenPageLimit(mFragments.size());//定义预设的4
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View view) {
    }
}
