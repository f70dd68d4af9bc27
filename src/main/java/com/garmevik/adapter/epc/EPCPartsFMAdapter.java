/*
 * Supplies a view pager with the given fragments as pages, titled by the part group names. The
 * page count comes from partList while the pages come from fgList, so fgList needs an entry for
 * each group at the same index.
 */
package com.garmevik.adapter.epc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmevik.bean.epc.PartGroupBean;

import java.util.List;

public class EPCPartsFMAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fgList;
    private List<PartGroupBean> partList;

    public EPCPartsFMAdapter(FragmentManager fm, List<Fragment> fgList, List<PartGroupBean> partList) {
        super(fm);
        this.fgList = fgList;
        this.partList = partList;
    }

    @Override
    public Fragment getItem(int pos) {
        return fgList.get(pos);
    }

    @Override
    public int getCount() {
        return partList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return partList.get(position).getName();
    }
}
