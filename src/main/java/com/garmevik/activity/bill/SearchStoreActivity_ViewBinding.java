/*
 * Binds SearchStoreActivity's store recycler view, filter edit box and add-store row from a root
 * view, and sends clicks on the add-store row and the cancel button to target.onClickView. The two
 * clicked views are kept in fields. unbind uses them to remove the listeners, then clears the
 * activity's view fields, and refuses a second call.
 */
package com.garmevik.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class SearchStoreActivity_ViewBinding implements Unbinder {
  private SearchStoreActivity target;

  private View view2131298884;

  private View view2131298883;

  public SearchStoreActivity_ViewBinding(SearchStoreActivity target) {
    // Uses the window's decor view, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public SearchStoreActivity_ViewBinding(final SearchStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_store_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // filter_edit is looked up under source and must be a ClearEditText, or the lookup throws.
    target.editText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'editText'", ClearEditText.class);
    // One lookup gives both the linAddStore field and the click binding. castView throws if the
    // row is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.search_store_lin_add_store, "field 'linAddStore' and method 'onClickView'");
    target.linAddStore = Utils.castView(view, R.id.search_store_lin_add_store, "field 'linAddStore'", LinearLayout.class);
    view2131298884 = view;
    // Debounced clicks, so a fast double tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_store_btn_cancel, "method 'onClickView'");
    view2131298883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target here marks the binding as cleared, so a second unbind call throws.
    SearchStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.editText = null;
    target.linAddStore = null;

    // Listeners are removed before the references are dropped, so no click can reach the activity
    // afterwards.
    view2131298884.setOnClickListener(null);
    view2131298884 = null;
    view2131298883.setOnClickListener(null);
    view2131298883 = null;
  }
}
