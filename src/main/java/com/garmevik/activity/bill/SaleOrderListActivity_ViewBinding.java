/*
 * Connects nine single views of the sale order list screen to fields of SaleOrderListActivity: two
 * recycler lists, a swipe-refresh container, two images and four texts. unbind clears them again.
 * Every lookup is required, so each id must exist under the root view with the stated class, and
 * unbind may run only once.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class SaleOrderListActivity_ViewBinding implements Unbinder {
  private SaleOrderListActivity target;

  @UiThread
  public SaleOrderListActivity_ViewBinding(SaleOrderListActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleOrderListActivity_ViewBinding(SaleOrderListActivity target, View source) {
    this.target = target;

    target.mHorRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_list_hor_recycler, "field 'mHorRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // imgBack, imgAdd and topText use base_top_ ids. The screen's layout must therefore contain
    // those ids as well as its own sale_order_list and search ids.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.base_top_img_back, "field 'imgBack'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.base_top_img_right, "field 'imgAdd'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sale_order_list_swipe, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.search_order_store_text, "field 'textSearch'", TextView.class);
    target.textBom = Utils.findRequiredViewAsType(source, R.id.sale_order_list_bom_text, "field 'textBom'", TextView.class);
    target.topText = Utils.findRequiredViewAsType(source, R.id.base_top_text_title, "field 'topText'", TextView.class);
    target.textOtherStore = Utils.findRequiredViewAsType(source, R.id.search_other_store, "field 'textOtherStore'", TextView.class);
  }

  @Override
  public void unbind() {
    SaleOrderListActivity target = this.target;
    // Throws on a second call, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds; the fields read as null afterwards.
    target.mHorRecyclerView = null;
    target.mRecyclerView = null;
    target.imgBack = null;
    target.imgAdd = null;
    target.mRefresh = null;
    target.textSearch = null;
    target.textBom = null;
    target.topText = null;
    target.textOtherStore = null;
  }
}
