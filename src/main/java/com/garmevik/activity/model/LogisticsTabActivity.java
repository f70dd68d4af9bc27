/*
 * Hosts logistics screens as tabs in a ViewPager, with pages chosen by permission: a list page
 * with APP_RIGHT_LOGISTICS_SEE and an add page with APP_RIGHT_LOGISTICS_ADD. It registers on
 * EventBus in initViews and unregisters in onDestroy, listening for EventTabName to rename the
 * first tab and for SwitchTabBean to change page. The "isSale" extra is passed to the add page
 * and, when both pages exist, opens the screen on the second one.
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
import com.garmevik.fragment.logistics.LogisticsAddFragment;
import com.garmevik.fragment.logistics.LogisticsListFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticsTabActivity extends BaseActivity {
    private List<Fragment> fgList = new ArrayList<>();
    private FragmentAdapter fragAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced in initData and onTabName; the adapter receives titles through this array.
     */
    private String[] mTitles = new String[2];
    private List<String> titleList = new ArrayList<>();
    private Intent intent;
    private BaseTopLayout topLayout;
    private String strUngen, strSale;
    private boolean isSale;//是否自动切换到第2页

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics_tab;
    }

    @Override
    public void initViews() {
        // Registered before any page exists so events posted by the fragments reach onTabName and
        // onSwitchTab; removed in onDestroy.
        EventBus.getDefault().register(this);
        tabLayout = (TabLayout) findView(R.id.logistics_list_tab);
        viewPager = (ViewPager) findView(R.id.logistics_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.logistics_tab_toplayout);
        isSale=getIntent().getBooleanExtra("isSale",false);
        // Without the list permission both right-hand icons are hidden.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_SEE)) {
            topLayout.setImgRightGone();
            topLayout.setImgRight2Gone();
        }
        // Both icons open the same screen with goType 8.
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 8);
                startActivity(intent);
            }
            @Override
            public void onRightClick2() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 8);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        strUngen = getString(R.string.str_logistics_company);
        strSale = getString(R.string.str_new_add);

        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_SEE)) {
            fgList.add(LogisticsListFragment.newInstance(0, null));
            titleList.add(strUngen);
        }
        if (JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_LOGISTICS_ADD)) {
            fgList.add(LogisticsAddFragment.newInstance(null,isSale));
            titleList.add(strSale);
        }
        // Titles are copied in the same order as fgList, so page i gets title i; with neither
        // permission both are empty and the pager has no pages.
        mTitles = new String[titleList.size()];
        for (int i = 0; i < titleList.size(); i++) {
            mTitles[i] = titleList.get(i);
        }
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, mTitles);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count (at most 2) keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 exists only when both pages were added; with only the add page it is already at
        // index 0.
        if (isSale && fgList.size() > 1) {
            viewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName bean) {
        // Only position 0 renames; the rebuilt array always holds two titles, the new name
        // followed by strSale.
        if (bean.getTabPos() == 0) {
            strUngen = bean.getStrName();
            mTitles = new String[]{strUngen, strSale};
            fragAdapter.onStrArr(mTitles);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabBean data) {
        switch (data.getClassName()) {
            case "Logistics"://物流公司
                // The posted page number is used directly as the pager index.
                viewPager.setCurrentItem(data.getTabPage());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
