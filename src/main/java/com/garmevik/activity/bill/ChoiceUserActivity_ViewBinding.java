/*
 * Binds ChoiceUserActivity's recycler and search field to their layout ids and nulls them on
 * unbind.
 */
package com.garmevik.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class ChoiceUserActivity_ViewBinding implements Unbinder {
  private ChoiceUserActivity target;

  public ChoiceUserActivity_ViewBinding(ChoiceUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceUserActivity_ViewBinding(ChoiceUserActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_store_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The lookup throws if filter_edit is missing or is not a ClearEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'editText'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ChoiceUserActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.editText = null;
  }
}
