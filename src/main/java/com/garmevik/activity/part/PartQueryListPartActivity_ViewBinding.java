/*
 * Connects the four @BindView fields of PartQueryListPartActivity to views by id and releases them
 * on unbind.
 */
package com.garmevik.activity.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class PartQueryListPartActivity_ViewBinding implements Unbinder {

  private PartQueryListPartActivity target;

  @UiThread
  public PartQueryListPartActivity_ViewBinding(PartQueryListPartActivity target) {
    // Without an explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartQueryListPartActivity_ViewBinding(PartQueryListPartActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that message.
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.part_query_list_text_search, "field 'textSearch'", TextView.class);
    target.leftRecycler = Utils.findRequiredViewAsType(source, R.id.part_query_list_left_recycler, "field 'leftRecycler'", RecyclerView.class);
    target.rightRecycler = Utils.findRequiredViewAsType(source, R.id.part_query_list_right_recycler, "field 'rightRecycler'", RecyclerView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.part_query_list_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartQueryListPartActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSearch = null;
    target.leftRecycler = null;
    target.rightRecycler = null;
    target.topLayout = null;
  }
}
