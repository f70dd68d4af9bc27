/*
 * Hosts two swipeable order lists under a tab strip and keeps their tab titles in step with
 * EventBus messages. initViews registers for events and finds the views. initData then builds
 * MyAdapter on the child fragment manager and binds the ViewPager and TabLayout, so it must run
 * after initViews. When an EventTabName arrives, onTabName stores the new title for that position
 * and notifies the adapter, whose getPageTitle reads the stored fields.
 */
package com.garmevik.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {


    private BaseTopLayout topLayout;
    MyAdapter adapter;
    /**
     * Default tab titles: onTabName replaces them and MyAdapter.getPageTitle reads them back.
     */
    private String strUngen = "急件单";
    private String strSale = "销售单";
    private ImageView imgUserIcon;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String isBack;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mBaseLoadService.showSuccess();

        topLayout = findView(R.id.order_top_layout);
        Bundle bundle = getArguments();
        // Any arguments bundle hides the back button, whatever isBack holds; the value is only
        // stored.
        if (bundle != null) {
            isBack = bundle.getString("isBack");
            topLayout.setBackGone();
        }

        tabLayout = findView(R.id.order_tab);
        viewPager = findView(R.id.order_viewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName name) {
        // Positions other than 0 and 1 change no title but still trigger a refresh.
        switch (name.getTabPos()) {
            case 0:
                strUngen = name.getStrName();
                break;
            case 1:
                strSale = name.getStrName();
                break;
        }
        // Titles are read from the fields each time, so notifying the adapter lets the tab strip
        // linked by setupWithViewPager show the new name.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so no more events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the urgent list and every other position is the sale list; getCount
            // keeps it to two pages.
            if (position == 0) {
                return new UrgentFragment();
            } else {
                return new SaleFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return strUngen;
            } else {
                return strSale;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
