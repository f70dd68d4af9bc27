/*
 * Shows a two-page receipt reconciliation list, with one ReceiptTabFragment per page and tab
 * titles taken from two string resources. initViews subscribes the activity to EventBus, builds
 * the pages and their titles, gives them to FragmentAdapter and hooks the TabLayout to the
 * ViewPager. It also wires the top bar's two right-hand actions to open other screens. onTabName
 * receives EventTabName events on the main thread and can retitle the tabs, and onDestroy
 * unsubscribes from the bus.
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
import com.garmevik.fragment.finance.ReceiptTabFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     对账中心
 */

public class ReconReceiptActivity extends BaseActivity {

    private BaseTopLayout topLayout;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentAdapter fragAdapter;
    /**
     * List order sets page order: fgList.get(i) is shown on tab i under the title strDate[i].
     */
    private List<Fragment> fgList = new ArrayList<>();

    /**
     * Starts as the launching intent and is overwritten by each top-bar action before it starts a
     * screen.
     */
    private Intent intent;

    private String[] strDate = new String[2];

    /**
     * Kept as a field because onTabName checks incoming names against this first title.
     */
    private String strUngen;
    private String strSale;

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy, so that the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        intent = getIntent();

        tabLayout = (TabLayout) findView(R.id.receipt_list_tab);
        viewPager = (ViewPager) findView(R.id.receipt_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.receipt_tab_toplayout);

        strUngen = getString(R.string.str_no_Auditing);
        strSale  = getString(R.string.str_in_Auditing);

        strDate = new String[]{strUngen,strSale};


        // Each fragment gets its loop index (0 or 1) as its first argument, which is also its page
        // position.
        for (int i=0;i<2;i++){
            fgList.add(ReceiptTabFragment.newInstance(i,"",null));
        }

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(),fgList,strDate);
        viewPager.setAdapter(fragAdapter);
        // With the limit equal to the page count (2), both fragments stay loaded when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                intent = new Intent(mActivity, EstablishReceiptActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {
                intent = new Intent(mActivity, ShowFragmentActivity.class);
                // The current page index is appended to the part type, so the second tab sends
                // "Receipt1".
                intent.putExtra("partType","Receipt"+viewPager.getCurrentItem());
                intent.putExtra("goType", 16);
                startActivity(intent);
            }

        });


    }
    @Override
    public void initListener() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName event) {

        int postion = event.getTabPos();


        // Only events for positions 0 or 1 are handled, and only when the new name contains the
        // first tab's title text.
        if (postion == 0 || postion == 1) {
            if (event.getStrName().indexOf(strUngen) >= 0) {


                // The converted array must hold at least two entries, because its first two become
                // the new titles for tabs 0 and 1.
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
        // Unsubscribes after the base class teardown, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recon_receipt;
    }

    @Override
    public void initData() {

    }

}
