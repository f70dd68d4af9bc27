/*
 * Binds the four buttons of ReceiveGivePriceImgActivity to views in its layout through Butter
 * Knife. The constructor looks each button up by resource id and assigns it straight into the
 * activity's fields. unbind clears those fields and the stored target, so each binding can be
 * unbound only once.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ReceiveGivePriceImgActivity_ViewBinding implements Unbinder {
  private ReceiveGivePriceImgActivity target;

  public ReceiveGivePriceImgActivity_ViewBinding(ReceiveGivePriceImgActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveGivePriceImgActivity_ViewBinding(ReceiveGivePriceImgActivity target, View source) {
    this.target = target;

    target.btnCopy1 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_3, "field 'btnCopy1'", Button.class);
    target.btnCopy2 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_4, "field 'btnCopy2'", Button.class);
    target.btnMain = Utils.findRequiredViewAsType(source, R.id.give_price_btn_main, "field 'btnMain'", Button.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.give_price_btn_price, "field 'btnPrice'", Button.class);
  }

  @Override
  public void unbind() {
    ReceiveGivePriceImgActivity target = this.target;
    // A second unbind finds the target already cleared and fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCopy1 = null;
    target.btnCopy2 = null;
    target.btnMain = null;
    target.btnPrice = null;
  }
}
