/*
 * Binds the purchase bill screen's views into the fields of PurchaseBillActivity and clears them
 * again, using ButterKnife's Unbinder contract. A constructor looks up each view by id in a source
 * view and stores it on the target activity. unbind later nulls every one of those fields. The two
 * steps must be paired in order: bind once after the layout is in place, then unbind at most once,
 * because a second unbind throws.
 */
package com.garmevik.activity.bill.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;

public class PurchaseBillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind uses it to detect a repeated call.
   */
  private PurchaseBillActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content view must already be set, or the required lookups below fail.
   */
  public PurchaseBillActivity_ViewBinding(PurchaseBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required. If an id is missing from source, or the view is not of the
   * requested class, ButterKnife throws IllegalStateException naming the quoted field. A layout
   * change that drops or retypes one of these views therefore fails here at bind time rather than
   * later as a null field.
   */
  public PurchaseBillActivity_ViewBinding(PurchaseBillActivity target, View source) {
    this.target = target;

    target.itemCompany = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_company, "field 'itemCompany'", CustomTextItemView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_time, "field 'itemTime'", CustomTextItemView.class);
    target.itemPayType = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_pay_type, "field 'itemPayType'", CustomTextItemView.class);
    target.itemFetchType = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_fetch_type, "field 'itemFetchType'", CustomTextItemView.class);
    target.itemFreight = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_freight, "field 'itemFreight'", CustomTextItemView.class);
    target.editInter = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_intermediator, "field 'editInter'", EditText.class);
    target.itemReceipt = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_item_receipt_type, "field 'itemReceipt'", CustomTextItemView.class);
    target.btnAddPart = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_btn_add_part, "field 'btnAddPart'", Button.class);
    target.btnQRCode = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_btn_qr, "field 'btnQRCode'", Button.class);
    target.textListNum = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_sale_num, "field 'textListNum'", TextView.class);
    target.textSalePrice = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_sale_price, "field 'textSalePrice'", TextView.class);
    target.textPrintPrice = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_print_price, "field 'textPrintPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.textSave = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_print_save, "field 'textSave'", TextView.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_edit_memo, "field 'editMemo'", EditText.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_img_back, "field 'imgBack'", ImageView.class);
    target.textAverage = Utils.findRequiredViewAsType(source, R.id.purchase_bill_text_average, "field 'textAverage'", TextView.class);

    // The four price text views are gathered into one list in fixed order: index 0 is price1
    // through index 3 as price4. Any code that indexes textBomList depends on that order.
    target.textBomList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price1, "field 'textBomList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price2, "field 'textBomList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price3, "field 'textBomList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.sale_bill_part_text_price4, "field 'textBomList'", TextView.class));
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity while the binding is already marked cleared.
    PurchaseBillActivity target = this.target;
    // A second unbind finds target null and throws, which makes double unbinding a visible error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the activity holding its view tree through these fields.
    // After this, any use of them in the activity sees null.
    target.itemCompany = null;
    target.itemTime = null;
    target.itemPayType = null;
    target.itemFetchType = null;
    target.itemFreight = null;
    target.editInter = null;
    target.itemReceipt = null;
    target.btnAddPart = null;
    target.btnQRCode = null;
    target.textListNum = null;
    target.textSalePrice = null;
    target.textPrintPrice = null;
    target.mRecyclerView = null;
    target.textSave = null;
    target.editMemo = null;
    target.imgBack = null;
    target.textAverage = null;
    target.textBomList = null;
  }
}
