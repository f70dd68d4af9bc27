/*
 * Connects the search screen's edit field, button and list to their views by id and nulls them on
 * unbind.
 */
package com.garmevik.activity.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartQuerySearchActivity_ViewBinding implements Unbinder {

  private PartQuerySearchActivity target;

  @UiThread
  public PartQuerySearchActivity_ViewBinding(PartQuerySearchActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartQuerySearchActivity_ViewBinding(PartQuerySearchActivity target, View source) {
    this.target = target;

    // Throws if a required id is missing or has another view type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.part_query_search_edit, "field 'editText'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.part_query_search_btn, "field 'btnGo'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.part_query_search_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartQuerySearchActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnGo = null;
    target.recyclerView = null;
  }
}
