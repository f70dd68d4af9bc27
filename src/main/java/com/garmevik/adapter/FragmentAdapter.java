package com.garmevik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with one tab title per page. onStrArr swaps the
 * titles, and a TabLayout set up with the ViewPager redraws its tabs from them.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the title array get no title rather than failing.
        if (mTitles == null || position >= mTitles.length) {
            return null;
        }
        return mTitles[position];
    }

    /**
     * Replaces the tab titles, e.g. with counts, and refreshes the tabs.
     */
    public void onStrArr(String[] titles) {
        this.mTitles = titles;
        notifyDataSetChanged();
    }
}
