/*
 * Three-tab screen in which each tab is a NoOfferFragment built with a status number. The pager
 * and tabs are all set up in initViews, and initData and initListener do nothing. The fragments
 * are added to fragList in title order, and the adapter pairs the two by index.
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

public class MyReceivedFragment extends BaseAdapterFragment {
    @BindView(R.id.my_received_tab)
    TabLayout tabLayout;
    @BindView(R.id.my_received_viewPager)
    ViewPager viewPager;
    private List<Fragment> fragList=new ArrayList<>();
    private FragmentAdapter fragAdapter;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_my_received;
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
        final String[] titles = {"未查看" ,"未报价","已报价"};
        // first tab uses status 2, the others map to status 0 and 1
        for(int i=0;i<titles.length;i++){
            if(i==0){
                // Tab 0 is created with status 2 instead of its index.
                fragList.add(NoOfferFragment.newInstance(2));
            }else {
                fragList.add(NoOfferFragment.newInstance(i - 1));
            }
        }
        // fragList and titles must have equal length and matching order, since the adapter pairs
        // them by position.
        fragAdapter = new FragmentAdapter(getChildFragmentManager(), fragList, titles);
        viewPager.setAdapter(fragAdapter);
        // A limit of 3 covers every tab, so none of the three lists is torn down while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
