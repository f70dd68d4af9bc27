/*
 * Binds GivePriceActivity's code field, the link text, the submit button and the two copy buttons
 * by id, then clears all five fields in unbind(). The one-argument constructor searches the
 * activity's decor view; any id that is missing or holds another widget type makes the lookup
 * throw, and a second unbind() fails with IllegalStateException.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class GivePriceActivity_ViewBinding implements Unbinder {
  private GivePriceActivity target;

  public GivePriceActivity_ViewBinding(GivePriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GivePriceActivity_ViewBinding(GivePriceActivity target, View source) {
    this.target = target;

    // Each lookup both finds and casts the view; the quoted string only names the field in the
    // error message thrown on failure.
    target.editText = Utils.findRequiredViewAsType(source, R.id.give_price_edit, "field 'editText'", EditText.class);
    target.textGive = Utils.findRequiredViewAsType(source, R.id.give_price_text_give, "field 'textGive'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.give_price_btn, "field 'btnGo'", Button.class);
    target.btnCopy1 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_1, "field 'btnCopy1'", Button.class);
    target.btnCopy2 = Utils.findRequiredViewAsType(source, R.id.receive_give_btn_2, "field 'btnCopy2'", Button.class);
  }

  @Override
  public void unbind() {
    GivePriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textGive = null;
    target.btnGo = null;
    target.btnCopy1 = null;
    target.btnCopy2 = null;
  }
}
