/*
 * Butter Knife binding that fills MyReceivedFragment's tab bar and pager from the inflated view.
 * Missing or mistyped views make the lookup throw. unbind releases both fields and can succeed
 * only once.
 */
package com.garmevik.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MyReceivedFragment_ViewBinding implements Unbinder {
  private MyReceivedFragment target;

  @UiThread
  public MyReceivedFragment_ViewBinding(MyReceivedFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.my_received_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_received_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceivedFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
