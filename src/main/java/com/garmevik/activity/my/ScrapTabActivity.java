/*
 * Hosts three ScrapTabFragment pages in a swipeable pager with matching tabs. initViews looks up
 * the TabLayout and the ViewPager. initData then creates the fragments, wraps them with the titles
 * in FragmentAdapter and links the tabs to the pager.
 */
package com.garmevik.activity.my;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmevik.adapter.FragmentAdapter;
import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.my.ScrapTabFragment;
import com.garmevik.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ScrapTabActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fgList = new ArrayList<>();
    private FragmentAdapter fragAdapter;

    /**
     * Tab titles, matched by position to the fragments built for arguments 1, 2 and 3.
     */
    private String[] mTitles = {"未报价","已报价","已成交"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrap_tab;
    }

    @Override
    public void initViews() {
        tabLayout = (TabLayout) findView(R.id.scrap_list_tab);
        viewPager = (ViewPager) findView(R.id.scrap_list_viewpager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Passes 1 to 3 to the fragments, so the first title goes with 1, the second with 2 and
        // the third with 3.
        for (int i=1;i<4;i++){
            fgList.add(ScrapTabFragment.newInstance(i));
        }

        fragAdapter = new FragmentAdapter(getSupportFragmentManager(), fgList, mTitles);
        viewPager.setAdapter(fragAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count, so all three fragments stay alive while the user
        // switches tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(fgList.size());
    }

    @Override
    public void processClick(View v) {

    }
}
