/*
 * Assigns RegisterAvtivity's three annotated view fields from a root view and clears them again on
 * unbind.
 */
package com.garmevik.activity.reglog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class RegisterAvtivity_ViewBinding implements Unbinder {
  private RegisterAvtivity target;

  @UiThread
  public RegisterAvtivity_ViewBinding(RegisterAvtivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAvtivity_ViewBinding(RegisterAvtivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, when the id is missing or the view has
    // another type.
    target.goText = Utils.findRequiredViewAsType(source, R.id.go_text, "field 'goText'", TextView.class);
    target.goText2 = Utils.findRequiredViewAsType(source, R.id.go_text2, "field 'goText2'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.one_register_check2, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterAvtivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goText = null;
    target.goText2 = null;
    target.checkBox = null;
  }
}
