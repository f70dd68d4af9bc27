/*
 * Payment order list screen with two tabs, not audited and audited, each backed by a
 * PayMentOrderTabFragment created with tab index 0 or 1. The top bar's first right button opens
 * PayMentReceiptActivity. The second opens ShowFragmentActivity with "Receipt" plus the current
 * tab index as partType and goType 17. The screen registers on the default EventBus in initViews
 * and unregisters in onDestroy. While registered, EventTabName events can rewrite the tab titles.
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
import com.garmevik.fragment.finance.PayMentOrderTabFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayMentOrderActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseTopLayout topLayout;

    private Intent intent;
    private FragmentAdapter fragAdapter;
    private List<Fragment> fgList = new ArrayList<>();
    /**
     * Tab titles in tab order; replaced in initViews by the not-audited and audited labels.
     */
    private String[] strDate = new String[2];

    private String strUngen, strSale;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recon_receipt;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        intent = getIntent();
        tabLayout = findView(R.id.receipt_list_tab);
        viewPager = findView(R.id.receipt_list_viewpager);
        topLayout = findView(R.id.receipt_tab_toplayout);
        topLayout.setTextTitle(getString(R.string.str_payment_order));
        strUngen = getString(R.string.str_no_Auditing);
        strSale = getString(R.string.str_in_Auditing);

        strDate = new String[]{strUngen, strSale};

        // The fragment index i matches the title at strDate[i], so tab 0 is the not-audited list.
        for (int i = 0; i < 2; i++) {
            fgList.add(PayMentOrderTabFragment.newInstance(i, "", null));
        }
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // With a limit equal to the fragment count (2), both tabs stay loaded when switching.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {

                intent = new Intent(mActivity, PayMentReceiptActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

                intent = new Intent(mActivity, ShowFragmentActivity.class);
                // The current tab index is appended, e.g. "Receipt1" when the audited tab is
                // selected.
                intent.putExtra("partType", "Receipt" + viewPager.getCurrentItem());
                intent.putExtra("goType", 17);
                startActivity(intent);

            }
        });
    }

    /**
     * Only events for tab 0 or 1 whose name contains the not-audited label are used. The name is
     * split by StringUtils.onStrToArr and its first two parts become the two tab titles, so the
     * split must yield at least two elements.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName eventTabName) {

        int pos = eventTabName.getTabPos();
        if (pos == 0 || pos == 1) {
            if (eventTabName.getStrName().indexOf(strUngen) >= 0) {
                String[] str = StringUtils.onStrToArr(eventTabName.getStrName());
                String[] tabNames = new String[]{str[0], str[1]};
                fragAdapter.onStrArr(tabNames);
            }

        }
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


    /**
     * Unregisters the subscription made in initViews so no further EventTabName events reach this
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
