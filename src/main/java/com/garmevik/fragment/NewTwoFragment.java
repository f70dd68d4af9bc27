package com.garmevik.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SegmentTabLayout;
import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseFragment;
import com.garmevik.fragment.home.MyIssueFragment;
import com.garmevik.fragment.home.MyReceivedFragment;
import com.garmevik.fragment.quickquery.QuickQueryFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The inquiry and quotation tab of the main screen: quick inquiries (QuickQueryFragment), the
 * inquiries received (MyReceivedFragment) and the inquiries sent (MyIssueFragment). It uses the
 * layout of NewHomeFragment, whose view ids its binding looks up.
 */
public class NewTwoFragment extends BaseFragment {

    SegmentTabLayout tabLayout;
    ViewPager viewPager;

    private final String[] titles = {"快速询价", "收到的询价", "发出的询价"};
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
        fragList.clear();
        fragList.add(QuickQueryFragment.newInstance());
        fragList.add(new MyReceivedFragment());
        fragList.add(new MyIssueFragment());
        NewHomeFragment.TabPagers.link(tabLayout, viewPager, new FragmentAdapter(getChildFragmentManager(), fragList, titles), titles);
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
}
