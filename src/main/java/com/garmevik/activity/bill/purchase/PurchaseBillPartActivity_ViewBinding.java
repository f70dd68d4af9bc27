/*
 * Binds the purchase bill part screen's views into PurchaseBillPartActivity and releases them on
 * unbind, following ButterKnife's Unbinder contract. Single views go to individual fields, while
 * related views are grouped into ordered lists that the activity reaches by index. Binding happens
 * once in a constructor. unbind then nulls every field it set and may run only once.
 */
package com.garmevik.activity.bill.purchase;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomItemView;
import com.garmevik.mobile.R;
import com.garmevik.ui.PriceEditText;
import com.garmevik.ui.jsonview.AddDeleteView;

public class PurchaseBillPartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind relies on it to detect a repeated call.
   */
  private PurchaseBillPartActivity target;

  public PurchaseBillPartActivity_ViewBinding(PurchaseBillPartActivity target) {
    // Searches the whole window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseBillPartActivity_ViewBinding(PurchaseBillPartActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, makes ButterKnife throw
    // IllegalStateException with the quoted field name in its message, so layout and fields must
    // stay in step.
    target.textOrigin = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_origin, "field 'textOrigin'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_brand, "field 'textBrand'", TextView.class);
    target.textMode = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_mode, "field 'textMode'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_btn_save, "field 'btnSave'", Button.class);
    target.addDeleteView = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_buy_view, "field 'addDeleteView'", AddDeleteView.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_memo, "field 'editMemo'", EditText.class);
    target.editPurPrice = Utils.findRequiredViewAsType(source, R.id.pur_bill_part_edit_sale_price, "field 'editPurPrice'", PriceEditText.class);
    target.editTaxRate = Utils.findRequiredViewAsType(source, R.id.pur_bill_part_edit_tax_rate, "field 'editTaxRate'", EditText.class);
    target.editTaxPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_tax_price, "field 'editTaxPrice'", EditText.class);
    target.mLatelyPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_text_lately_price, "field 'mLatelyPrice'", TextView.class);

    // Index 0 is the head image and index 1 the add image.
    target.imgViewList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.item_part_list_img_head, "field 'imgViewList'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.item_part_list_img_add, "field 'imgViewList'", ImageView.class));

    // The order fixes the indexes the activity uses: 0 title, 1 price, 2 code, 3 stock, 4 num.
    // Inserting a view in the middle would shift every later index.
    target.partInfoList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.item_part_list_text_title, "field 'partInfoList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.item_part_list_text_price, "field 'partInfoList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.item_part_list_text_code, "field 'partInfoList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.item_part_list_text_stock, "field 'partInfoList'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.item_part_list_text_num, "field 'partInfoList'", TextView.class));

    // Index 0 is the first relative layout and index 1 the third one.
    target.relativeList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative, "field 'relativeList'", RelativeLayout.class),
            Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative3, "field 'relativeList'", RelativeLayout.class));

    // Index 0 is the stock item and index 1 the location item.
    target.itemList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.pur_bill_part_item_stock, "field 'itemList'", CustomItemView.class),
            Utils.findRequiredViewAsType(source, R.id.pur_bill_part_item_location, "field 'itemList'", CustomItemView.class));

    // Index 0 is the sell price field and index 1 the who price field, both PriceEditText.
    target.priceList = Utils.listOf(
            Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sell_price, "field 'priceList'", PriceEditText.class),
            Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_who_price, "field 'priceList'", PriceEditText.class));
  }

  @Override
  public void unbind() {
    PurchaseBillPartActivity target = this.target;
    // Clears target before nulling the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOrigin = null;
    target.textBrand = null;
    target.textMode = null;
    target.btnSave = null;
    target.addDeleteView = null;
    target.editMemo = null;
    target.editPurPrice = null;
    target.editTaxRate = null;
    target.editTaxPrice = null;
    target.mLatelyPrice = null;
    // The lists are released whole; their individual elements are not touched.
    target.imgViewList = null;
    target.partInfoList = null;
    target.relativeList = null;
    target.itemList = null;
    target.priceList = null;
  }
}
