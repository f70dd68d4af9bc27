/*
 * Binds BuyPartListActivity's view fields to ids in its layout and clears them again in unbind.
 */
package com.garmevik.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class BuyPartListActivity_ViewBinding implements Unbinder {
  private BuyPartListActivity target;

  public BuyPartListActivity_ViewBinding(BuyPartListActivity target) {
    // With no view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyPartListActivity_ViewBinding(BuyPartListActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw IllegalStateException when the id is missing from the
    // layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_part_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.imgFinish = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_img, "field 'imgFinish'", ImageView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_finish, "field 'textFinish'", TextView.class);
    target.topView = Utils.findRequiredView(source, R.id.buy_part_list_view, "field 'topView'");
    // The order here fixes the indexes 0 to 2 that onSetPrice writes to: line count, total
    // quantity and amount.
    target.bomTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_num, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_all_num, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_price, "field 'bomTextList'", TextView.class));
  }

  @Override
  public void unbind() {
    BuyPartListActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imgFinish = null;
    target.textFinish = null;
    target.topView = null;
    target.bomTextList = null;
  }
}
