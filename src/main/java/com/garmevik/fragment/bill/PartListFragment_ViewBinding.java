/*
 * Looks up the fragment's swipe layout and bottom text view in the inflated view and assigns them
 * to its fields, failing if an id is missing or has the wrong type. unbind sets both fields to
 * null and can run only once.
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

public class PartListFragment_ViewBinding implements Unbinder {
  private PartListFragment target;

  @UiThread
  public PartListFragment_ViewBinding(PartListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.part_list_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.textBomText = Utils.findRequiredViewAsType(source, R.id.sale_order_list_bom_text, "field 'textBomText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartListFragment target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.textBomText = null;
  }
}
