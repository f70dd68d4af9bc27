/*
 * Binds EditMessageActivity's seven view fields to their layout ids and clears them again when
 * unbound.
 */
package com.garmevik.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class EditMessageActivity_ViewBinding implements Unbinder {
  private EditMessageActivity target;

  public EditMessageActivity_ViewBinding(EditMessageActivity target) {
    // With no source view given, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditMessageActivity_ViewBinding(EditMessageActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name is
    // used in the error raised if the view is missing.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.edit_message_text_content, "field 'textContent'", TextView.class);
    target.itemStore = Utils.findRequiredViewAsType(source, R.id.edit_message_text_store, "field 'itemStore'", MultipleItemView.class);
    target.itemBrand = Utils.findRequiredViewAsType(source, R.id.edit_message_item_brand, "field 'itemBrand'", MultipleItemView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.edit_message_text_brand, "field 'textBrand'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.edit_message_btn_go, "field 'btnGo'", Button.class);
    target.editUser = Utils.findRequiredViewAsType(source, R.id.edit_message_user, "field 'editUser'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_message_mobile, "field 'editMobile'", EditText.class);
  }

  @Override
  public void unbind() {
    EditMessageActivity target = this.target;
    // A second unbind fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released after unbinding.
    target.textContent = null;
    target.itemStore = null;
    target.itemBrand = null;
    target.textBrand = null;
    target.btnGo = null;
    target.editUser = null;
    target.editMobile = null;
  }
}
