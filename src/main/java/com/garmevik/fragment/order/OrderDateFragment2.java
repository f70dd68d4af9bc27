/*
 * Builds a pager of five time-range tabs (day, week, month, year, custom) for one order type.
 * newInstance packs the order type and a search bean into the fragment arguments, and initViews
 * unpacks them. When a bean is present, initData builds one OrderTimeTypeFragment3 per tab and
 * ties the tab strip to the pager.
 */
package com.garmevik.fragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.mobile.R;

import java.util.ArrayList;

public class OrderDateFragment2 extends BaseAdapterFragment {

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] mTitles = {"日", "周", "月", "年", "自定义"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter fragAdapter;

    private int index1;
    private SearchSaleBean saleBean;

    public static OrderDateFragment2 newInstance(int index2, SearchSaleBean searchSaleBean) {
        OrderDateFragment2 fragment = new OrderDateFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", index2);
        bundle.putSerializable("saleBean", searchSaleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        // Reading the arguments assumes the fragment was made through newInstance; with no
        // arguments, getArguments() returns null and this line throws.
        index1 = getArguments().getInt("orderType");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");

        tabLayout = findView(R.id.order_date_tablayout);
        viewPager = findView(R.id.order_date_viewpager);
        // Pages are built from here only when a search bean was passed; with a null bean,
        // initViews leaves the pager without an adapter.
        if (saleBean != null)
            initData();
    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        // The loop index is the time-range index handed to each child, so child i matches
        // mTitles[i]; for example, i = 2 gives the "月" page.
        for (int i = 0; i < 5; i++) {
            mFragments.add(OrderTimeTypeFragment3.newInstance(index1, i, saleBean));
        }

        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // Setting the offscreen limit to the page count (5) keeps every time-range page alive
        // instead of letting the pager destroy distant ones.
        viewPager.setOffscreenPageLimit(mFragments.size());

        // The tab labels come from the adapter's titles, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_date;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
