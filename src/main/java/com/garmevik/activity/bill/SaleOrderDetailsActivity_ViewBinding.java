/*
 * Connects the views of the sale order details screen to fields of SaleOrderDetailsActivity, and
 * later releases them. The constructor finds each view by resource id under one root view and
 * checks its class. It stores each view either in a single field or in a list, where list order
 * follows the order of the ids written here. unbind then sets all of those fields to null. Build
 * the binding only after the activity's layout is in its window, and call unbind at most once.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;

public class SaleOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means this binding has already been
   * released.
   */
  private SaleOrderDetailsActivity target;

  /**
   * Uses the window's decor view as the search root. The content view must already be set, or the
   * required lookups below fail.
   */
  @UiThread
  public SaleOrderDetailsActivity_ViewBinding(SaleOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
   * is missing under source or the view has a different class. So a layout without any one of
   * these ids stops construction at once.
   */
  @UiThread
  public SaleOrderDetailsActivity_ViewBinding(SaleOrderDetailsActivity target, View source) {
    // Saved so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_recycler, "field 'mShareRecyclerView'", RecyclerView.class);
    target.shareScroll = Utils.findRequiredViewAsType(source, R.id.sale_order_share_scroll, "field 'shareScroll'", NestedScrollView.class);
    target.itemQr = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_create_qr, "field 'itemQr'", LinearLayout.class);
    target.textMemo = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_memo, "field 'textMemo'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_sale_num, "field 'textNum'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.sale_order_details_top, "field 'topLayout'", BaseTopLayout.class);
    // Holds seven rows in this fixed order: company, time, pay type, receipt type, fetch type,
    // freight, intermediator. Any code that reads itemList by index depends on this order.
    target.itemList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_company, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_time, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_pay_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_receipt_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_fetch_type, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_freight, "field 'itemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_intermediator, "field 'itemList'", CustomTextItemView.class));
    // Holds the share layout's rows without intermediator, so there are six entries. Indices 0 to
    // 5 match those of itemList, and there is no index 6.
    target.shareItemList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_company, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_time, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_pay_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_receipt_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_fetch_type, "field 'shareItemList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_item_freight, "field 'shareItemList'", CustomTextItemView.class));
    // The order does not follow the numeric suffixes, because price7 to price10 come before price5
    // and price6. So index 4 is price7, index 7 is price10 and index 8 is price5.
    target.textBomList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price1, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price2, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price3, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price4, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price7, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price8, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price9, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price10, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price5, "field 'textBomList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price6, "field 'textBomList'", TextView.class));
    // Three bottom texts: index 0 is edit, 1 is examine and 2 is share.
    target.bomTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_edit, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_examine, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_order_bom_text_share, "field 'bomTextList'", TextView.class));
    // Four share texts in this order: sell price, memo, sale number, list number.
    target.shareTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_sell_price, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_memo, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_sale_num, "field 'shareTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_bill_share_part_text_list_num, "field 'shareTextList'", TextView.class));
  }

  @Override
  public void unbind() {
    SaleOrderDetailsActivity target = this.target;
    // The target was read into a local and is now checked. A second call finds null here and
    // throws, instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the activity even
    // though the local copy is still used below.
    this.target = null;

    // Nulls every bound field so the activity no longer references these views. Reading any of
    // them after unbind gives null.
    target.mRecyclerView = null;
    target.mShareRecyclerView = null;
    target.shareScroll = null;
    target.itemQr = null;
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
