/*
 * Binds the activity's view fields to views found by id in the layout, and clears them again on
 * unbind. Each field must exist with the given type, and the list fields are built in a fixed
 * order that the activity depends on when it uses indexes such as itemList.get(6) or
 * bomTextList.get(2). Binding runs once per instance; a second unbind throws.
 */
package com.garmevik.activity.bill.purchase;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;

public class PurchaseOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  private PurchaseOrderDetailsActivity target;

  public PurchaseOrderDetailsActivity_ViewBinding(PurchaseOrderDetailsActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseOrderDetailsActivity_ViewBinding(PurchaseOrderDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view is not of the requested type;
    // the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_recycler, "field 'mShareRecyclerView'", RecyclerView.class);
    target.shareScroll = Utils.findRequiredViewAsType(source, R.id.sale_order_share_scroll, "field 'shareScroll'", NestedScrollView.class);
    target.textMemo = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_memo, "field 'textMemo'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_sale_num, "field 'textNum'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.sale_order_details_top, "field 'topLayout'", BaseTopLayout.class);
    // List order sets the activity's indexes: 0 company, 1 time, 2 pay type, 3 receipt type, 4
    // fetch type, 5 freight, 6 the view that receives the shipping charge.
    target.itemList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_company, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_time, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_pay_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_receipt_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_fetch_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_freight, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_intermediator, "field 'itemList'", CustomTextItemView.class));
    // Six entries, one fewer than itemList, so the activity fills indexes 0 to 5 only for the
    // share layout.
    target.shareItemList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_company, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_time, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_pay_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_receipt_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_fetch_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_freight, "field 'shareItemList'", CustomTextItemView.class));
    target.textBomList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price1, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price2, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price3, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price4, "field 'textBomList'", TextView.class));
    // Order must match processClick and the visibility rules: index 0 edit, 1 audit, 2 share.
    target.bomTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_edit, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_examine, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_share, "field 'bomTextList'", TextView.class));
    // Index 3 is the "remaining rows" label that onSetData shows only when there are more than
    // five rows.
    target.shareTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_sell_price, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_memo, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_sale_num, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_list_num, "field 'shareTextList'", TextView.class));
  }

  @Override
  public void unbind() {
    PurchaseOrderDetailsActivity target = this.target;
    // A second unbind call throws because the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references once unbound.
    target.mRecyclerView = null;
    target.mShareRecyclerView = null;
    target.shareScroll = null;
    target.textMemo = null;
    target.textNum = null;
    target.topLayout = null;
    target.itemList = null;
    target.shareItemList = null;
    target.textBomList = null;
    target.bomTextList = null;
    target.shareTextList = null;
  }
}
