/*
 * ButterKnife-style binder that finds the activity's name field, item list and preview button by
 * id and assigns them to its package-visible fields. The single-argument constructor searches the
 * window's decor view. unbind nulls those fields and clears the target.
 */
package com.garmevik.activity.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class AddMMSActivity_ViewBinding implements Unbinder {
  private AddMMSActivity target;

  @UiThread
  public AddMMSActivity_ViewBinding(AddMMSActivity target) {
    // Uses the whole window as the search root, so the views must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMMSActivity_ViewBinding(AddMMSActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.add_mms_edit_name, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_mms_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.add_mms_btn_preview, "field 'btnPreview'", Button.class);
  }

  @Override
  public void unbind() {
    AddMMSActivity target = this.target;
    // A second call to unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.recyclerView = null;
    target.btnPreview = null;
  }
}
