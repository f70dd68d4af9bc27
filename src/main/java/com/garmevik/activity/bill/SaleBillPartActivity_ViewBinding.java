/*
 * Wires SaleBillPartActivity's form rows, buttons, totals labels, recycler view and price labels
 * to views found under a root view. It assigns straight into the activity's fields, which
 * therefore must be visible within this package. unbind reverses the assignments and may run only
 * once.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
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

public class SaleBillPartActivity_ViewBinding implements Unbinder {
  private SaleBillPartActivity target;

  @UiThread
  public SaleBillPartActivity_ViewBinding(SaleBillPartActivity target) {
    // The one-argument form binds against the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleBillPartActivity_ViewBinding(SaleBillPartActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under the root with the given type; the quoted field name
    // is used to name the field in the failure message.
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
    // The totals and save labels use part_list_bom ids, so the sale bill layout must declare views
    // with those ids.
    target.textSalePrice = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_sale_price, "field 'textSalePrice'", TextView.class);
    target.textPrintPrice = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_print_price, "field 'textPrintPrice'", TextView.class);
    // Only the recycler view itself is found here; its adapter and layout manager are not set by
    // the binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.textSave = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_print_save, "field 'textSave'", TextView.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_edit_memo, "field 'editMemo'", EditText.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.sale_bill_part_img_back, "field 'imgBack'", ImageView.class);
    // List positions do not follow the id suffixes: positions 0 to 3 are price1 to price4, 4 to 7
    // are price7 to price10, and 8 and 9 are price5 and price6. Code indexing textBomList must use
    // these positions; for example, get(4) is the price7 label.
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
  }

  @Override
  public void unbind() {
    SaleBillPartActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's view references; textBomList is dropped as a whole
    // list.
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
    target.textBomList = null;
  }
}
