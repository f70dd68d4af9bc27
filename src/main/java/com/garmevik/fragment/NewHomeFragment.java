package com.garmevik.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.fragment.home.LookForTabFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab of the main screen: a segment bar over two pages, part lookup by VIN
 * (HomePartFragment) and finding parts dealers and repair shops (LookForTabFragment).
 */
public class NewHomeFragment extends BaseFragment {

    SegmentTabLayout tabLayout;
    ViewPager viewPager;

    private final String[] titles = {"查配件", "找商家"};
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        fragList.clear();
        fragList.add(new HomePartFragment());
        fragList.add(new LookForTabFragment());
        TabPagers.link(tabLayout, viewPager, new FragmentAdapter(getChildFragmentManager(), fragList, titles), titles);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View view) {
    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * Puts the pages in the pager and keeps the segment bar and the pager on the same page, both
     * ways. Shared with NewTwoFragment, whose layout has the same two views.
     */
    static class TabPagers {
        static void link(final SegmentTabLayout tabLayout, final ViewPager viewPager, FragmentAdapter adapter, String[] titles) {
            tabLayout.setTabData(titles);
            viewPager.setAdapter(adapter);
            // All pages stay alive, so switching pages keeps their state and loaded data.
            viewPager.setOffscreenPageLimit(titles.length);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    viewPager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.setCurrentTab(position);
                }
            });
            viewPager.setCurrentItem(0);
        }
    }
}
