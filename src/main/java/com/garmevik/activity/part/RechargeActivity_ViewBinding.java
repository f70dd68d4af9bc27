/*
 * Butter Knife binding for RechargeActivity. It looks up the two balance texts, the package grid,
 * the three buttons, the discount check box and the code field by resource id, and assigns them
 * into the activity's fields. unbind clears all of them again.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its error if the id is missing or the view
    // is of another type.
    target.textLeft = Utils.findRequiredViewAsType(source, R.id.recharge_text_left, "field 'textLeft'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.recharge_text_right, "field 'textRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.recharge_btn_recharge, "field 'btnRecharge'", Button.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.recharge_btn_record, "field 'btnRecord'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.recharge_check, "field 'checkBox'", CheckBox.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.recharge_edit, "field 'editText'", EditText.class);
    target.btnGive = Utils.findRequiredViewAsType(source, R.id.recharge_btn_give, "field 'btnGive'", Button.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind is rejected here. After the first call, the activity's view fields are null,
    // so callbacks that touch them must not run afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLeft = null;
    target.textRight = null;
    target.recyclerView = null;
    target.btnRecharge = null;
    target.btnRecord = null;
    target.checkBox = null;
    target.editText = null;
    target.btnGive = null;
  }
}
