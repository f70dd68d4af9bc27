/*
 * Butter Knife binding that looks up the tab bar, pager and banner text in the inflated view and
 * assigns them to the fragment's package-private fields. Each lookup throws if the id is missing
 * or the view has another type. unbind clears the fields and may be called only once.
 */
package com.garmevik.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class LookForTabFragment_ViewBinding implements Unbinder {
  private LookForTabFragment target;

  @UiThread
  public LookForTabFragment_ViewBinding(LookForTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.look_for_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.look_for_viewPager, "field 'viewPager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.look_for_tab_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookForTabFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.textView = null;
  }
}
