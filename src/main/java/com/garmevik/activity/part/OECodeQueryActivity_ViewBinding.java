/*
 * Binds OECodeQueryActivity's top bar, code field, query button and recycler view by id from a
 * root view, then clears all four in unbind(). The one-argument constructor uses the window's
 * decor view as the root; a missing id or a view of another type makes the lookup throw, and
 * calling unbind() twice throws IllegalStateException.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class OECodeQueryActivity_ViewBinding implements Unbinder {
  private OECodeQueryActivity target;

  public OECodeQueryActivity_ViewBinding(OECodeQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OECodeQueryActivity_ViewBinding(OECodeQueryActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.oe_code_query_layout, "field 'topLayout'", BaseTopLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.oe_code_query_edit, "field 'editText'", EditText.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.oe_code_query_btn, "field 'btnQuery'", Button.class);
    // The recycler is looked up under home_part_recycler2, so the activity's layout must contain a
    // RecyclerView with that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_part_recycler2, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OECodeQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.editText = null;
    target.btnQuery = null;
    target.recyclerView = null;
  }
}
