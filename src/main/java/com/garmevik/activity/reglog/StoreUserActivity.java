/*
 * Shows the two registration forms, enterprise and personal, as swipeable tabs. A ViewPager driven
 * by FragmentAdapter holds both forms, and the TabLayout takes its titles from the same adapter.
 */
package com.garmevik.activity.reglog;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.login.RegStoreFragment;
import com.garmevik.fragment.login.RegUserFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class StoreUserActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter fragAdapter;
    private List<Fragment> fragList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_user;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.login_tab);
        viewPager = (ViewPager) findViewById(R.id.login_viewPager);

        // Titles are matched to fragments by index: index 0 is the enterprise form and index 1 is
        // the personal form.
        String[] date = {"企业用户", "个人用户"};
        fragList.add(RegStoreFragment.newInstance(0));
        fragList.add(new RegUserFragment());

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fragList, date);
        viewPager.setAdapter(fragAdapter);
        // The limit equals the page count, so both forms stay alive and keep their input when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragList.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }
}
