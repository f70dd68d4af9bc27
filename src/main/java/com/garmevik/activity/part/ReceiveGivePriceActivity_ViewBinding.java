/*
 * Connects the two copy buttons of ReceiveGivePriceActivity to their views by id and clears them
 * on unbind.
 */
package com.garmevik.activity.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ReceiveGivePriceActivity_ViewBinding implements Unbinder {

  private ReceiveGivePriceActivity target;

  @UiThread
  public ReceiveGivePriceActivity_ViewBinding(ReceiveGivePriceActivity target) {
    // The decor view of the activity's window is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveGivePriceActivity_ViewBinding(ReceiveGivePriceActivity target, View source) {
    this.target = target;

    // Throws if either button id is absent or is not a Button.
    target.btnCopy1 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_1, "field 'btnCopy1'", Button.class);
    target.btnCopy2 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_2, "field 'btnCopy2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveGivePriceActivity target = this.target;
    // Throws on a repeated unbind, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCopy1 = null;
    target.btnCopy2 = null;
  }
}
