/*
 * Binds MMSListActivity's add button and list view to their layout ids and clears them on unbind.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MMSListActivity_ViewBinding implements Unbinder {
  private MMSListActivity target;

  public MMSListActivity_ViewBinding(MMSListActivity target) {
    // Looks the views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MMSListActivity_ViewBinding(MMSListActivity target, View source) {
    this.target = target;

    // Finds each view by id and casts it; the quoted name goes into the error raised if it is
    // missing.
    target.btnMms = Utils.findRequiredViewAsType(source, R.id.mms_list_btn, "field 'btnMms'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mms_list_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MMSListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMms = null;
    target.recyclerView = null;
  }
}
