/*
 * Finds the complaint screen's text field and button in a view tree and stores them on the
 * activity's editText and btnComplaint fields; unbind() later sets both to null.
 */
package com.garmevik.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ComplaintTwoActivity_ViewBinding implements Unbinder {
  private ComplaintTwoActivity target;

  public ComplaintTwoActivity_ViewBinding(ComplaintTwoActivity target) {
    // Uses the window's decor view as the search root, so both ids must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintTwoActivity_ViewBinding(ComplaintTwoActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.complaint_edit, "field 'editText'", EditText.class);
    target.btnComplaint = Utils.findRequiredViewAsType(source, R.id.complaint_btn, "field 'btnComplaint'", Button.class);
  }

  @Override
  public void unbind() {
    ComplaintTwoActivity target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnComplaint = null;
  }
}
