/*
 * Shows a two-tab picker whose first page lists users and whose second lists groups, each fragment
 * seeded from a string-list extra of the launching intent ("userList" and "groupList"). initViews
 * must run before initData, because initData wires the adapter into the ViewPager and TabLayout
 * that initViews looks up.
 */
package com.garmevik.activity.inquiry;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.inquiry.InquiryGroupListFragment;
import com.garmevik.fragment.inquiry.InquiryUserListFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InquiryChoiceUserActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fgList = new ArrayList<>();
    private String[] strDate;
    private FragmentAdapter fragAdapter;

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(R.id.group_list_tab);
        viewPager = (ViewPager) findView(R.id.group_list_view_pager);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    public void initData() {
        // The titles pair with fgList by index, so the first title labels the user-list page and
        // the second labels the group-list page.
        strDate = new String[]{"好友", "我的群组"};
        fgList.add(InquiryUserListFragment.newInstance(getIntent().getStringArrayListExtra("userList")));
        fgList.add(InquiryGroupListFragment.newInstance(getIntent().getStringArrayListExtra("groupList")));

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, strDate);
        viewPager.setAdapter(fragAdapter);
        // A limit equal to the page count (2) keeps both fragments alive while switching tabs, so
        // they are not recreated.
        viewPager.setOffscreenPageLimit(fgList.size());

        // Called after setAdapter so the tabs are built from the adapter's two pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_choice_user;
    }
}
