/*
 * Binds NoOfferFragment's recycler view and price row from the inflated layout, and sets both
 * fields back to null on unbind.
 */
package com.garmevik.fragment.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class NoOfferFragment_ViewBinding implements Unbinder {
  private NoOfferFragment target;

  @UiThread
  public NoOfferFragment_ViewBinding(NoOfferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.no_offer_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.linOffer = Utils.findRequiredViewAsType(source, R.id.no_offer_lin_price, "field 'linOffer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoOfferFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.linOffer = null;
  }
}
