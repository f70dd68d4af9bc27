/*
 * Two-tab screen in which each tab is a MySendOfferFragment: the first is created with status 0
 * and the second with status 1. The pager and tabs are built in initData, not initViews. Each call
 * therefore appends to fragList, so it should run once per view.
 */
package com.garmevik.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseAdapterFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MyIssueFragment extends BaseAdapterFragment {
    @BindView(R.id.my_issue_tab)
    TabLayout tabLayout;
    @BindView(R.id.my_issue_viewPager)
    ViewPager viewPager;
    private List<Fragment> fragList=new ArrayList<>();
    private FragmentAdapter fragAdapter;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_issue;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void processClick(View view) {
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
    }

    @Override
    public void initData() {
        final String[] titles = {"未报价","已报价"};
        // For the two titles, index 0 yields status 0 and index 1 yields status 1, so each tab's
        // status equals its position.
        for(int i=0;i<titles.length;i++){
            if(i==0){
                fragList.add(MySendOfferFragment.newInstance(i));
            }else {
                fragList.add(MySendOfferFragment.newInstance(1));
            }
        }
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fragList, titles);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the tab count (2), so both list pages stay loaded and keep their scroll
        // and paging state.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {

    }
}
