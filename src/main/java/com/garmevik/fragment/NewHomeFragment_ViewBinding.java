/*
 * Binds NewHomeFragment's tabLayout and viewPager fields to the views with those ids in the given
 * root view, and sets both back to null on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type. unbind may run only once, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.garmevik.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.flyco.tablayout.SegmentTabLayout;

public class NewHomeFragment_ViewBinding implements Unbinder {
    private NewHomeFragment target;

    public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.new_home_tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.new_home_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
