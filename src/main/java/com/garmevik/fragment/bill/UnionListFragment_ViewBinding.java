/*
 * Binds refreshLayout and textBomText in UnionListFragment from the given view by id, and
 * findRequiredViewAsType throws if either is missing. unbind clears both fields and drops the
 * target.
 */
package com.garmevik.fragment.bill;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class UnionListFragment_ViewBinding implements Unbinder {
  private UnionListFragment target;

  public UnionListFragment_ViewBinding(UnionListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.part_list_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.textBomText = Utils.findRequiredViewAsType(source, R.id.sale_order_list_bom_text, "field 'textBomText'", TextView.class);
  }

  @Override
  public void unbind() {
    UnionListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.textBomText = null;
  }
}
