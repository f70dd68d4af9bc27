/*
 * Shows the user's warehouse as two tabbed goods lists, not shelved and shelved, in a ViewPager.
 * The activity is registered on EventBus from initViews until onDestroy. While registered it
 * receives EventTabName events that replace the title of one tab by position and pass the updated
 * titles to the adapter. The top-right button opens ShowFragmentActivity with goType 10.
 */
package com.garmevik.activity.shopping;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.activity.ShowFragmentActivity;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.bean.eventbean.EventTabName;
import com.garmevik.fragment.commodity.NotShelGoodsListFragment;
import com.garmevik.fragment.commodity.TheShelGoodsListFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的仓库
 */
public class MyWareHouseActivity extends BaseActivity {

    private BaseTopLayout topLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter fragAdapter;
    /**
     * Titles are kept per position so that one event changes only its own tab; strDown is set only
     * by an event for position 2.
     */
    private String strTheShel, strNotShel,strDown;

    private List<Fragment> fgList = new ArrayList<>();
    private String[] strDate = new String[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ware_house;
    }

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy, so events are delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);

        topLayout = (BaseTopLayout) findView(R.id.my_ware_house_top_layout);
        tabLayout = (TabLayout) findView(R.id.my_ware_house_tab);
        viewPager = (ViewPager) findView(R.id.my_ware_house_viewpager);
    }

    @Override
    public void initListener() {
        topLayout.setOnRightClickLitener(new BaseTopLayout.OnRightClickLitener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(mActivity, ShowFragmentActivity.class);
                intent.putExtra("goType", 10);
                startActivity(intent);
            }

            @Override
            public void onRightClick2() {

            }
        });
    }

    @Override
    public void initData() {
        strNotShel = getString(R.string.str_not_shel);
        strTheShel = getString(R.string.str_the_shel);
        // Two titles, in the same order as the fragments added below.
        strDate = new String[]{strNotShel, strTheShel};

        fgList.add(NotShelGoodsListFragment.newInstance(null));
        fgList.add(TheShelGoodsListFragment.newInstance(null)); //已上架

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both lists stay loaded when the user switches tabs.
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * MAIN thread mode makes the title update run on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTitle(EventTabName eventTabName) {

        switch (eventTabName.getTabPos()) {
            case 0:
                strNotShel = eventTabName.getStrName();
                break;
            case 1:
                strTheShel = eventTabName.getStrName();
                break;
            case 2:
                strDown = eventTabName.getStrName();
                break;
        }
        // All three slots are rebuilt on every event. For example, an event for position 1 named X
        // gives not-shelved title, X, then strDown, which is null until a position 2 event
        // arrives.
        strDate = new String[]{strNotShel, strTheShel, strDown};
        fragAdapter.onStrArr(strDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
