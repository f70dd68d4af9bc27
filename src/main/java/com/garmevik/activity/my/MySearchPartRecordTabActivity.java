package com.garmevik.activity.my;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.home.MySendOfferFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The inquiry records of the user's part searches (the inquiries sent from the part query), in
 * two tabs: not yet quoted (status 0) and quoted (status 1). Each tab is a MySendOfferFragment
 * list.
 */
public class MySearchPartRecordTabActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fgList = new ArrayList<>();
    private FragmentAdapter fragAdapter;

    private String[] mTitles = {"未报价", "已报价"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_search_part_record_tab;
    }

    @Override
    public void initViews() {
        tabLayout = findView(R.id.search_part_record_tab);
        viewPager = findView(R.id.search_part_record_viewpager);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Tab i lists the inquiries of status i.
        for (int i = 0; i < mTitles.length; i++) {
            fgList.add(MySendOfferFragment.newInstance(i));
        }
        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, mTitles);
        viewPager.setAdapter(fragAdapter);
        viewPager.setOffscreenPageLimit(fgList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void processClick(View view) {
    }
}
