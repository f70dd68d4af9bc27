/*
 * Connects the six fields of PartAdminActivity marked with @BindView to their views by resource
 * id, and sets them back to null on unbind.
 */
package com.garmevik.activity.partadmin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartAdminActivity_ViewBinding implements Unbinder {
  private PartAdminActivity target;

  @UiThread
  public PartAdminActivity_ViewBinding(PartAdminActivity target) {
    // Looks the views up in the activity's decor view, so setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartAdminActivity_ViewBinding(PartAdminActivity target, View source) {
    this.target = target;

    // Fails if a view with this id is missing or of a different type; the text names the field for
    // the error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.base_top_img_back, "field 'imgBack'", ImageView.class);
    target.textAdd = Utils.findRequiredViewAsType(source, R.id.base_top_text_add, "field 'textAdd'", TextView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.part_admin_text_search, "field 'textSearch'", TextView.class);
    target.mHorRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_list_hor_recycler, "field 'mHorRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sale_order_list_swipe, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartAdminActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textAdd = null;
    target.textSearch = null;
    target.mHorRecyclerView = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
