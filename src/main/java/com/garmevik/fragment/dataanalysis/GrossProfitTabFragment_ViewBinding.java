/*
 * Assigns GrossProfitTabFragment's textOtherStore from the inflated view and clears it again on
 * unbind.
 */
package com.garmevik.fragment.dataanalysis;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class GrossProfitTabFragment_ViewBinding implements Unbinder {
  private GrossProfitTabFragment target;

  public GrossProfitTabFragment_ViewBinding(GrossProfitTabFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if R.id.search_other_store is missing or is not
    // a TextView.
    target.textOtherStore = Utils.findRequiredViewAsType(source, R.id.search_other_store, "field 'textOtherStore'", TextView.class);
  }

  @Override
  public void unbind() {
    GrossProfitTabFragment target = this.target;
    // Binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOtherStore = null;
  }
}
