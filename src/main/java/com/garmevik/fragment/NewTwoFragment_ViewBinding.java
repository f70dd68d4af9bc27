/*
 * Binds NewTwoFragment's tabLayout and viewPager to views found by the same ids the home fragment
 * uses, so its layout must contain both of them. findRequiredViewAsType throws if either is
 * missing or mistyped. unbind nulls both fields, and calling it a second time throws
 * IllegalStateException.
 */
package com.garmevik.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.flyco.tablayout.SegmentTabLayout;

public class NewTwoFragment_ViewBinding implements Unbinder {
    private NewTwoFragment target;

    public NewTwoFragment_ViewBinding(NewTwoFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.new_home_tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.new_home_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewTwoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
