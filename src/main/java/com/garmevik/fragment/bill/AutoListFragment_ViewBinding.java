/*
 * ButterKnife view binding: the constructor looks up the swipe layout and the summary text by id
 * and puts them in the fragment's fields, failing if either view is missing. unbind clears these
 * fields.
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

public class AutoListFragment_ViewBinding implements Unbinder {
  private AutoListFragment target;

  @UiThread
  public AutoListFragment_ViewBinding(AutoListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.part_list_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.textBomText = Utils.findRequiredViewAsType(source, R.id.sale_order_list_bom_text, "field 'textBomText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoListFragment target = this.target;
    // A second unbind throws, because the target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.textBomText = null;
  }
}
