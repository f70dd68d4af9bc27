/*
 * Assigns ChoiceRegActivity's three buttons from the root view, which defaults to the window's
 * decor view, and resets them to null on unbind. A missing ID or a view that is not a Button makes
 * the constructor throw. unbind throws if the bindings were already cleared.
 */
package com.garmevik.activity.price.yibao;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ChoiceRegActivity_ViewBinding implements Unbinder {
  private ChoiceRegActivity target;

  public ChoiceRegActivity_ViewBinding(ChoiceRegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceRegActivity_ViewBinding(ChoiceRegActivity target, View source) {
    this.target = target;

    target.btnGo1 = Utils.findRequiredViewAsType(source, R.id.choice_reg_btn1, "field 'btnGo1'", Button.class);
    target.btnGo2 = Utils.findRequiredViewAsType(source, R.id.choice_reg_btn2, "field 'btnGo2'", Button.class);
    target.btnGo3 = Utils.findRequiredViewAsType(source, R.id.choice_reg_btn3, "field 'btnGo3'", Button.class);
  }

  @Override
  public void unbind() {
    ChoiceRegActivity target = this.target;
    // A second unbind ends here, because the first set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo1 = null;
    target.btnGo2 = null;
    target.btnGo3 = null;
  }
}
