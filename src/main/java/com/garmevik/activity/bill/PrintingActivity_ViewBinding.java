/*
 * Finds PrintingActivity's recipient row, message field and send button under a root view and
 * assigns them to the activity's fields; unbind nulls them again.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class PrintingActivity_ViewBinding implements Unbinder {
  private PrintingActivity target;

  @UiThread
  public PrintingActivity_ViewBinding(PrintingActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintingActivity_ViewBinding(PrintingActivity target, View source) {
    this.target = target;

    target.itemUser = Utils.findRequiredViewAsType(source, R.id.printing_item_user, "field 'itemUser'", MultipleItemView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.printing_edit, "field 'editText'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.printing_btn, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    PrintingActivity target = this.target;
    // Clearing target first means a repeated unbind fails instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUser = null;
    target.editText = null;
    target.btnGo = null;
  }
}
