/*
 * Shows stock in two pages, a detail list first and a summary second, and lets EventBus events
 * retitle either tab. initViews subscribes to the bus, builds both fragments, gives them with
 * their titles to FragmentAdapter and links the TabLayout to the ViewPager. It hides the top-bar
 * right text when the user's permission list lacks the stock edit right. The right action opens
 * ShowFragmentActivity with a goType based on the visible page. onDestroy unsubscribes.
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
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.stock.DetailedStockFragment;
import com.garmevik.fragment.stock.SummaryStockFragment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockTabActivity extends BaseActivity {

    private BaseTopLayout topLayout;



    private TabLayout tabLayout;

    private ViewPager viewPager;

    private FragmentAdapter fragAdapter;
    private List<Fragment> fgList = new ArrayList<>();

    /**
     * References to the two page fragments; their order in fgList decides which tab each one
     * fills.
     */
    private Fragment detaFragment,summFragment ;

    private String[] strDate = new String[2];
    /**
     * Current titles of tab 0 (detail) and tab 1 (summary). onTabName replaces them one at a time,
     * so each keeps its last value.
     */
    private String strUngen;
    private String strSale;

    @Override
    public void initViews() {

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        tabLayout = (TabLayout) findView(R.id.stock_list_tab);
        viewPager = (ViewPager) findView(R.id.stock_list_viewpager);
        topLayout = (BaseTopLayout) findView(R.id.stocl_tab_toplayout);

        strUngen = getString(R.string.str_Detailed) ;
        strSale = getString(R.string.str_Summary) ;

        strDate = new String[]{ strUngen,strSale };

        detaFragment = new DetailedStockFragment();
        summFragment = new SummaryStockFragment();

        fgList.add(detaFragment);
        fgList.add(summFragment);

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(),fgList,strDate);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both pages stay loaded.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

        // The right-hand text is hidden when the permission list lacks the stock edit right.
        if (!JsonUtils.getContains(MySelfInfo.getInstance().getJurisdictionList(), CQDValue.APP_RIGHT_STOCK_EDIT)) {
            topLayout.setTextRightGone();
        }

        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                // goType is the page index plus one: 1 from the detail tab and 2 from the summary
                // tab.
                intent.putExtra("goType", viewPager.getCurrentItem()+1);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabName(EventTabName event) {

        int postion = event.getTabPos();

        // Position 0 renames the detail tab and position 1 renames the summary tab; any other
        // position changes neither title.
        switch (postion) {
            case 0:
                strUngen = event.getStrName();
                break;
            case 1:
                strSale = event.getStrName();
                break;
        }


        // The pair is rebuilt and pushed to the adapter for every event, even one whose position
        // matched neither case.
        strDate = new String[]{strUngen,strSale};

        fragAdapter.onStrArr(strDate);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes after the base teardown, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }





    @Override
    public void initListener() {

    }



    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_tab;
    }

    @Override
    public void initData() {
    }
}
