/*
 * Shows a two-page settlement list, with one SettlementFragment per page and titles taken from two
 * string resources. initViews subscribes to EventBus, builds the pages, gives them and their
 * titles to FragmentAdapter and links the TabLayout to the ViewPager. Only the first top-bar right
 * action does anything: it opens ShowFragmentActivity. onTabName can replace both tab titles, and
 * onDestroy unsubscribes from the bus.
 */
package com.garmevik.activity.model;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.utils.StringUtils;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.finance.SettlementFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     对账单列表
 */

public class ReconciliationActivity extends BaseActivity {

    private BaseTopLayout topLayout;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentAdapter fragAdapter;
    /**
     * Page order follows this list, and each title in strDate uses the same index.
     */
    private List<Fragment> fgList = new ArrayList<>();

    private String[] strDate = new String[2];

    /**
     * Kept as a field because onTabName checks incoming names for this first title.
     */
    private String strUngen;
    private String strSale;

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so that events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        tabLayout = (TabLayout) findView(R.id.recon_list_tab);
        viewPager = (ViewPager) findView(R.id.recon_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.recon_tab_toplayout);

        strUngen = getString(R.string.str_Unsettled);
        strSale  = getString(R.string.str_Already_settled);

        strDate = new String[]{strUngen,strSale};

        // The fragment argument does not match the page index: the first page gets 2 and the
        // second page gets 1.
        fgList.add(SettlementFragment.newInstance(2,"",null));
        fgList.add(SettlementFragment.newInstance(1,"",null));

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(),fgList,strDate);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both pages stay loaded.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                // The part type is only the current page index as text, "0" or "1".
                intent.putExtra("partType",""+viewPager.getCurrentItem());
                intent.putExtra("goType", 14);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }

        });


    }
    @Override
    public void initListener() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName event) {

        int postion = event.getTabPos();

         // Only events tagged with position 2 are handled, and only when the name contains the
         // first tab's title.
         if (postion == 2 ) {
            if (event.getStrName().indexOf(strUngen) >= 0) {

                // The converted array needs at least two entries; the first two replace the titles
                // of both tabs.
                String[] strEvent = StringUtils.onStrToArr(event.getStrName());
                String[] s = new String[]{strEvent[0], strEvent[1]};

                fragAdapter.onStrArr(s);
            }
        }

    }

    @Override
    public void processClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes after the base teardown, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reconciliation;
    }

    @Override
    public void initData() {

    }

}
