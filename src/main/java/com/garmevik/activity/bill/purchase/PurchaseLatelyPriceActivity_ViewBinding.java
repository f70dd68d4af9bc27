/*
 * Binds the five text rows of the recent price screen into PurchaseLatelyPriceActivity.textList
 * and nulls that list again on unbind, under ButterKnife's Unbinder contract.
 */
package com.garmevik.activity.bill.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PurchaseLatelyPriceActivity_ViewBinding implements Unbinder {
  private PurchaseLatelyPriceActivity target;

  public PurchaseLatelyPriceActivity_ViewBinding(PurchaseLatelyPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseLatelyPriceActivity_ViewBinding(PurchaseLatelyPriceActivity target, View source) {
    this.target = target;

    // The order sets the indexes the activity relies on: price rows 1 to 4 sit at indexes 0 to 3,
    // and cancel at index 4. Every lookup is required, so a missing id throws at bind time.
    target.textList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.lately_price_text1, "field 'textList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.lately_price_text2, "field 'textList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.lately_price_text3, "field 'textList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.lately_price_text4, "field 'textList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.lately_price_text_cancel, "field 'textList'", TextView.class));
  }

  @Override
  public void unbind() {
    PurchaseLatelyPriceActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textList = null;
  }
}
