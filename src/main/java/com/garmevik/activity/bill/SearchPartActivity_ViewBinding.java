/*
 * Sets the seven view fields of SearchPartActivity to views found by id, either in its window's
 * decor view or in a given root view. unbind clears the fields again and can be called only once.
 */
package com.garmevik.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class SearchPartActivity_ViewBinding implements Unbinder {
  private SearchPartActivity target;

  @UiThread
  public SearchPartActivity_ViewBinding(SearchPartActivity target) {
    // With no root view given, views are looked up in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPartActivity_ViewBinding(SearchPartActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type raises an error naming the field given in the
    // string.
    target.userRecycler = Utils.findRequiredViewAsType(source, R.id.search_parts_user_recycler, "field 'userRecycler'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_qr_part_edit, "field 'editText'", ClearEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_parts_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinearView = Utils.findRequiredViewAsType(source, R.id.search_part_scrollView, "field 'mLinearView'", NestedScrollView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.search_parts_btn_cancel, "field 'textFinish'", TextView.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.search_qr_part_img_qr, "field 'imgQr'", ImageView.class);
    target.linAddPart = Utils.findRequiredViewAsType(source, R.id.search_part_lin_add_store, "field 'linAddPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPartActivity target = this.target;
    // A second unbind fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRecycler = null;
    target.editText = null;
    target.mRecyclerView = null;
    target.mLinearView = null;
    target.textFinish = null;
    target.imgQr = null;
    target.linAddPart = null;
  }
}
