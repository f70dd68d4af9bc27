/*
 * Binds the fragment's refreshLayout to the view with id part_list_swipe and clears it again on
 * unbind.
 */
package com.garmevik.fragment.bill.purchase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PurchasePartListFragment_ViewBinding implements Unbinder {
  private PurchasePartListFragment target;

  public PurchasePartListFragment_ViewBinding(PurchasePartListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.part_list_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchasePartListFragment target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
