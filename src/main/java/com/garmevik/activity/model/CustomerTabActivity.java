/*
 * Hosts the customer center as a TabLayout bound to a ViewPager, with one page for each right the
 * user holds. A customer list page appears with the view right and an add page with the add right,
 * in that order. The activity registers on EventBus in initViews and unregisters in onDestroy. In
 * between, it renames the first tab when an EventTabName for position 0 arrives, and switches
 * pages on a SwitchTabBean addressed to "Customer".
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.SwitchTabBean;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.customer.CustomerAddFragment;
import com.garmevik.fragment.customer.CustomerListFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：客户中心
 */

public class CustomerTabActivity extends BaseActivity {

    private List<Fragment> fgList = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String strUngen;
    private String strSale;
    private FragmentAdapter fragAdapter;
    private String[] mTitles = null;
    private boolean isSale;
    private List<String> titleList = new ArrayList<>();

    private Intent intent;
    private BaseTopLayout topLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_tab;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);

        // True when the screen is opened for a sale. The flag is passed to the add page and
        // selects page 1 once the pager is set up.
        isSale = getIntent().getBooleanExtra("isSale",false);

        tabLayout = (TabLayout) findView(R.id.customer_list_tab);
        viewPager = (ViewPager) findView(R.id.customer_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.customer_tab_toplayout);

        // Without the view right, both top-bar icons are hidden. Each icon, when shown, opens
        // ShowFragmentActivity with "goType" 7.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_SEE)) {
            topLayout.setImgRightGone();
            topLayout.setImgRight2Gone();
        }

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {

            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 7);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 7);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initListener() {
    }

    //根据权限显示隐藏
    @Override
    public void initData() {
        strUngen = getString(R.string.str_customer_logis);
        strSale = getString(R.string.str_new_add);

        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_SEE)){
            fgList.add(CustomerListFragment.newInstance(0, null));
            titleList.add(strUngen);
        }

        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_CTRAND_SPR_ADD)){
            fgList.add(CustomerAddFragment.newInstance(null, isSale));
            titleList.add(strSale);
        }
        // Titles are copied in the order the pages were added, so tab i labels page i. With
        // neither right, both lists are empty and the pager has no pages.
        mTitles = new String[titleList.size()];
        for (int i=0; i<titleList.size(); i++){
            mTitles[i] = titleList.get(i);
        }
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, mTitles);
        viewPager.setAdapter(fragAdapter);
        tabLayout.setupWithViewPager(viewPager);

        if (isSale) {
            // Page 1 is the add page only when both rights are held. With only the add right there
            // is a single page, and ViewPager clamps the index to the last page, 0.
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName bean) {
        // Only position 0 is handled. The replacement array always has two entries, the new name
        // and the add-page title, and it is handed to the adapter through onStrArr.
        if (bean.getTabPos() == 0) {
            strUngen = bean.getStrName();
            mTitles = new String[2];
            mTitles[0] = strUngen;
            mTitles[1] = strSale;
            fragAdapter.onStrArr(mTitles);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabBean mSwitchTab) {
        switch (mSwitchTab.getClassName()) {
            case "Customer":
                // Delivered on the main thread, so the pager can be changed directly; class names
                // other than "Customer" are ignored.
                viewPager.setCurrentItem(mSwitchTab.getTabPage());
                break;
        }
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
