/*
 * Binds the swipe layout and the summary text view of PartOtherListFragment from the given root
 * view, and unbind clears those fields again.
 */
package com.garmevik.fragment.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartOtherListFragment_ViewBinding implements Unbinder {
  private PartOtherListFragment target;

  @UiThread
  public PartOtherListFragment_ViewBinding(PartOtherListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.part_list_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.textBomText = Utils.findRequiredViewAsType(source, R.id.sale_order_list_bom_text, "field 'textBomText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartOtherListFragment target = this.target;
    // A second unbind fails fast, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.textBomText = null;
  }
}
