/*
 * Butter Knife binding that assigns MySendOfferFragment's RecyclerView and price-sort header from
 * the inflated view. Each lookup throws when the id is missing or the view type differs. unbind
 * clears both fields and is allowed only once.
 */
package com.garmevik.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MySendOfferFragment_ViewBinding implements Unbinder {
  private MySendOfferFragment target;

  @UiThread
  public MySendOfferFragment_ViewBinding(MySendOfferFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.no_offer_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.linOffer = Utils.findRequiredViewAsType(source, R.id.no_offer_lin_price, "field 'linOffer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendOfferFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.linOffer = null;
  }
}
