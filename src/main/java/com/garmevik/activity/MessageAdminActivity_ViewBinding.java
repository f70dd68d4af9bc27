/*
 * Binds MessageAdminActivity's recyclerView field to the view with id message_admin_recycler and
 * sets it back to null on unbind.
 */
package com.garmevik.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MessageAdminActivity_ViewBinding implements Unbinder {
  private MessageAdminActivity target;

  @UiThread
  public MessageAdminActivity_ViewBinding(MessageAdminActivity target) {
    // With no root view given, the window's decor view is used as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAdminActivity_ViewBinding(MessageAdminActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_admin_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdminActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
