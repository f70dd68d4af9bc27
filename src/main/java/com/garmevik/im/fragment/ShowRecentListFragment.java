/*
 * Hosts the recent-conversations list by adding a RecentContactsFragment into its child container.
 * initData skips the add when that container already holds a fragment, so running it again, or
 * restoring saved state, does not stack a second copy of the list on top.
 */
package com.garmevik.im.fragment;

import android.view.View;

import com.garmevik.base.BaseFragment;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

public class ShowRecentListFragment extends BaseFragment {
    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_show_recent_list;
    }

    @Override
    public void initViews() {
        mBaseLoadService.showSuccess();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment) != null) {
            return;
        }
        RecentContactsFragment fragment = new RecentContactsFragment();
        getChildFragmentManager().beginTransaction().add(R.id.recent_contacts_fragment, fragment).commit();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void processClick(View view) {

    }
}
