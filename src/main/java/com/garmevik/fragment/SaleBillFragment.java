/*
 * Shows two bill-record lists in tabs, with back, add and search buttons in the top bar, and hides
 * parts of the screen according to the user's rights. initViews registers for EventBus, finds the
 * views, seeds the tab titles from string resources and applies the right checks. initData then
 * creates the two pages and the FragmentAdapter, so strDate must already be set. EventTabName
 * messages rename a tab through onTabName, which hands a fresh title array to the adapter, and
 * processClick routes the three top-bar buttons.
 */
package com.garmevik.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.telbefen.utils.ActivityUtils;
import com.telbefen.utils.JsonUtils;
import com.garmevik.CQDValue;
import com.garmevik.activity.BillingActivity;
import com.garmevik.activity.MainActivity;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleBillFragment extends BaseFragment {

    private ImageView imgBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imgAdd, imgSea;

    private String strUngen, strSale;

    private String[] strDate;
    private FragmentAdapter fragAdapter;
    private Intent intent;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_sale_bill;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        imgBack = findView(R.id.base_top_img_back);
        tabLayout = findView(R.id.sale_bill_tab);
        viewPager = findView(R.id.sale_bill_viewpager);
        imgAdd = findView(R.id.base_top_img_right);
        imgSea = findView(R.id.base_top_img_right2);

        strUngen = getString(R.string.str_in_save);
        strSale = getString(R.string.str_in_Auditing);

        strDate = new String[]{strUngen,strSale};
        // Without the see-order right, the tabs, the pages and the search button are hidden,
        // though initData still creates the pages.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_SEE_ORDER)) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            imgSea.setVisibility(View.GONE);
        }

        // The add button depends on a separate bill-order right, so a user can see the lists
        // without being able to create a bill.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_SALES_BILLING_BILL_ORDER)) {
            imgAdd.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName name) {
        switch (name.getTabPos()) {
            case 0:
                strUngen = name.getStrName();
                break;
            case 1:
                strSale = name.getStrName();
                break;
        }
        // A new array is built from both stored titles, so renaming one tab keeps the other tab's
        // current name.
        strDate = new String[]{strUngen,strSale};
        fragAdapter.onStrArr(strDate);
    }

    @Override
    public void initListener() {
        imgAdd.setOnClickListener(this);
        imgSea.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Filled only in initData; its order must match strDate, because the adapter pairs each page
     * with the title at the same index.
     */
    private List<Fragment> fgList = new ArrayList<>();

    @Override
    public void initData() {
        mBaseLoadService.showSuccess();
        for (int i = 0; i < 2; i++) {
            // Each page gets its own position as its index, so page 0 sits under the first title
            // and page 1 under the second.
            fgList.add(BillRecordFragment.newInstance(i, null));
        }
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fgList, strDate);

        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both pages stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_img_back:
                ActivityUtils.finishToActivity(MainActivity.class,false,true);
                break;
            case R.id.base_top_img_right:
                intent = new Intent(mActivity, BillingActivity.class);
                // The shared bill code is set to empty and the shared request list is cleared
                // before BillingActivity starts.
                MySelfInfo.getInstance().setStrXSCode("");
                MySelfInfo.getInstance().getReqList().clear();
                startActivity(intent);
                break;

            case R.id.base_top_img_right2:
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                // The search screen is opened through ShowFragmentActivity with goType 6 and this
                // fragment's name as extras.
                intent.putExtra("goType",6);
                intent.putExtra("showFrag","SaleBillFragment");
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }
}
