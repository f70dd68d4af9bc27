/*
 * Binds MessageBrandActivity's two recycler views and go button by ID into its fields;
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls those fields
 * and can run only once per binding.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MessageBrandActivity_ViewBinding implements Unbinder {
  private MessageBrandActivity target;

  public MessageBrandActivity_ViewBinding(MessageBrandActivity target) {
    // With no source view given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MessageBrandActivity_ViewBinding(MessageBrandActivity target, View source) {
    this.target = target;

    target.recyclerLeft = Utils.findRequiredViewAsType(source, R.id.message_brand_recycler_left, "field 'recyclerLeft'", RecyclerView.class);
    target.recyclerRight = Utils.findRequiredViewAsType(source, R.id.message_brand_recycler_right, "field 'recyclerRight'", RecyclerView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.message_brand_btn_go, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    MessageBrandActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLeft = null;
    target.recyclerRight = null;
    target.btnGo = null;
  }
}
