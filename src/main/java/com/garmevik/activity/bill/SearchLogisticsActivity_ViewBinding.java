/*
 * Binds SearchLogisticsActivity's recycler view, filter edit box and add-store row from a root
 * view. Clicks on the add-store row and the cancel button both go to target.onClickView. The
 * clicked views are kept in fields so that unbind can remove their listeners. unbind also clears
 * the three view fields and throws if it has already run.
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

public class SearchLogisticsActivity_ViewBinding implements Unbinder {
  private SearchLogisticsActivity target;

  private View view2131298831;

  private View view2131298830;

  public SearchLogisticsActivity_ViewBinding(SearchLogisticsActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLogisticsActivity_ViewBinding(final SearchLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view has a different type. filter_edit must
    // be a ClearEditText.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_logistics_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'editText'", ClearEditText.class);
    // The add-store row fills the linAddStore field and also carries a click listener. castView
    // throws unless it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.search_logistics_lin_add_store, "field 'linAddStore' and method 'onClickView'");
    target.linAddStore = Utils.castView(view, R.id.search_logistics_lin_add_store, "field 'linAddStore'", LinearLayout.class);
    view2131298831 = view;
    // Debounced, so a rapid second tap on the row is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_logistics_btn_cancel, "method 'onClickView'");
    view2131298830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchLogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.editText = null;
    target.linAddStore = null;

    // Detaches both listeners so the views no longer hold on to the activity.
    view2131298831.setOnClickListener(null);
    view2131298831 = null;
    view2131298830.setOnClickListener(null);
    view2131298830 = null;
  }
}
