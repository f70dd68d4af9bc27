/*
 * Shows three stock-state tabs (待备货, 备货中, 已备货) for one combination of type2 and type3. When type3
 * is 0 the pages are OrderSumFragment instances, otherwise OrderDetaFragment. The fragment
 * registers with EventBus in initViews and unregisters in onDestroy. In between, it renames its
 * tabs on a matching EventSaleTabName and takes new times from EventTimeBean2, posting them on as
 * EventTimeBean3 together with the current page index. onUPJson pushes the stored time into the
 * first page.
 */
package com.garmevik.fragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbefen.utils.StringUtils;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.bean.eventbean.EventSaleTabName;
import com.garmevik.bean.eventbean.EventTimeBean2;
import com.garmevik.bean.eventbean.EventTimeBean3;
import com.garmevik.bean.order.SearchSaleBean;
import com.garmevik.mobile.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSaleFragment extends BaseAdapterFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentAdapter fragAdapter;
    /**
     * Starts as the three default titles in initData and is replaced when a matching tab-name
     * event arrives.
     */
    String[] mTitles = null;
    private int type2, type3;
    private String strTime;
    private SearchSaleBean saleBean;

    public static OrderSaleFragment newInstance(int index2, String strTime, int index3, SearchSaleBean searchSaleBean) {
        OrderSaleFragment fragment = new OrderSaleFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type2", index2);
        bundle.putInt("type3", index3);
        bundle.putString("strTime", strTime);
        bundle.putSerializable("saleBean", searchSaleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String orderTypeOne = "待备货";
    private String orderTypeTwo = "备货中";
    private String orderTypeThree = "已备货";

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        // Registering here pairs with the unregister in onDestroy; the two @Subscribe handlers
        // receive events only between those calls.
        EventBus.getDefault().register(this);
        type2 = getArguments().getInt("type2");
        type3 = getArguments().getInt("type3");
        strTime = getArguments().getString("strTime");
        saleBean = (SearchSaleBean) getArguments().getSerializable("saleBean");

        tabLayout = findView(R.id.order_sale_tablayout);
        viewPager = findView(R.id.order_sale_viewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName2(EventSaleTabName eventSaleTabName) {
        // Both type2 and type3 must match, so sibling instances created with other indexes ignore
        // the event.
        if (eventSaleTabName.getType2() == type2 && eventSaleTabName.getType3() == type3) {
            String[] mTitles = StringUtils.onStrToArr(eventSaleTabName.getStrName());
            // Only elements 2 to 4 of the split name become tab titles, so the split must give at
            // least five elements or this line throws ArrayIndexOutOfBoundsException.
            this.mTitles = new String[]{mTitles[2], mTitles[3], mTitles[4]};
            // Assumes initData has already created the adapter; a matching event before that would
            // hit a null fragAdapter.
            fragAdapter.onStrArr(this.mTitles);
        }
    }

    /**
     * 刷新时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTime2(EventTimeBean2 eventTimeBean2) {
        // strTime is updated for any event with a matching type2, even when type3 differs, so a
        // later onUPJson uses the newest time.
        if (eventTimeBean2.getType2() == type2) {
            strTime = eventTimeBean2.getStrTime();
            // Only the instance whose type3 also matches re-posts the time, adding its currently
            // shown page index as a field of the new event.
            if (type3 == eventTimeBean2.getType3()) {
                EventBus.getDefault().post(new EventTimeBean3(eventTimeBean2.getSendType(), 1, eventTimeBean2.getType1(), eventTimeBean2.getType2(), eventTimeBean2.getType3(), viewPager.getCurrentItem(), eventTimeBean2.getStrTime()));
            }
        }

    }

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();

        mTitles = new String[]{orderTypeOne, orderTypeTwo, orderTypeThree};

        // type3 decides the page class for all three pages; the loop index (0 to 2) tells each
        // page which stock state it shows.
        if (type3 == 0) {
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(OrderSumFragment.newInstance(type2, type3, i, strTime, saleBean));
            }
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(OrderDetaFragment.newInstance(type2, type3, i, strTime, saleBean));
            }
        }

        fragAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(fragAdapter);
        // Keeps all three stock-state pages alive so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(mFragments.size());

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        // After the parent teardown, unregistering stops the bus from delivering further events to
        // this fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always targets page 0, whatever page is shown; the detail variant gets the current page
     * index as an argument instead. The cast matches the class chosen in initData by the same
     * type3 test, and it needs initData to have run, or get(0) on the empty list throws.
     */
    public void onUPJson() {
        if (type3 == 0)
            ((OrderSumFragment) mFragments.get(0)).onUpdateTime(strTime);
        else
            ((OrderDetaFragment) mFragments.get(0)).onUpdateTime(strTime, viewPager.getCurrentItem());
    }

    @Override
    public void initListener() {

    }

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_order_sale;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
