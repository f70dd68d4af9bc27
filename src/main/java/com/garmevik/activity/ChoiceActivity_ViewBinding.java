/*
 * Binds the search box, scan image and add button of ChoiceActivity from a root view, failing at
 * once if any is absent, and unbind clears those fields again. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceActivity_ViewBinding(ChoiceActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_edit2, "field 'editText'", EditText.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_img_qr2, "field 'imgQr'", ImageView.class);
    target.btnAddLocation = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_btn_add_location2, "field 'btnAddLocation'", Button.class);
  }

  @Override
  public void unbind() {
    ChoiceActivity target = this.target;
    // A second unbind is rejected, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.imgQr = null;
    target.btnAddLocation = null;
  }
}
