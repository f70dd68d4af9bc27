/*
 * Binds IntelListActivity's list view and sort header to their layout ids and clears them on
 * unbind.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class IntelListActivity_ViewBinding implements Unbinder {
  private IntelListActivity target;

  public IntelListActivity_ViewBinding(IntelListActivity target) {
    // Looks the views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntelListActivity_ViewBinding(IntelListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; the field name goes into the error raised if
    // it is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.intel_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.linOffer = Utils.findRequiredViewAsType(source, R.id.lintel_lin_price, "field 'linOffer'", TextView.class);
  }

  @Override
  public void unbind() {
    IntelListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.linOffer = null;
  }
}
