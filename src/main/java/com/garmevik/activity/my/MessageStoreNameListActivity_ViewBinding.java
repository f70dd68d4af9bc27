/*
 * Binds MessageStoreNameListActivity's recycler view and button by ID into its fields, failing if
 * either is missing or has another type; unbind clears them and may be called only once.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MessageStoreNameListActivity_ViewBinding implements Unbinder {
  private MessageStoreNameListActivity target;

  public MessageStoreNameListActivity_ViewBinding(MessageStoreNameListActivity target) {
    // Without an explicit source view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MessageStoreNameListActivity_ViewBinding(MessageStoreNameListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_store_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.message_store_list_btn, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    MessageStoreNameListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnGo = null;
  }
}
