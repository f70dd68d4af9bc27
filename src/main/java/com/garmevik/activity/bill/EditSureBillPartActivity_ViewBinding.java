/*
 * Connects the EditSureBillPartActivity screen to its layout by finding each widget by resource id
 * and assigning it to the matching activity field, then undoing those assignments in unbind. The
 * order of use is fixed: construct after the activity's layout is set, then call unbind a single
 * time. The target reference is the only state; unbind reads it, nulls it and then clears the
 * fields, so calling unbind again raises an exception.
 */
package com.garmevik.activity.bill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;
import com.garmevik.ui.PriceEditText;
import com.garmevik.ui.jsonview.AddDeleteView;

/**
 * Holds one EditSureBillPartActivity and its bound views until unbind.
 */
public class EditSureBillPartActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; null signals that the bindings are gone.
   */
  private EditSureBillPartActivity target;

  /**
   * Passes the decor view as root, so every id is searched across the whole window; it has to
   * follow the activity setting its content view, or the first lookup throws.
   */
  public EditSureBillPartActivity_ViewBinding(EditSureBillPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against the given root, which must contain every id used below.
   */
  public EditSureBillPartActivity_ViewBinding(EditSureBillPartActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the library throw an IllegalStateException
    // carrying the quoted field description, surfacing layout mismatches at bind time.
    target.textOrigin = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_origin, "field 'textOrigin'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_brand, "field 'textBrand'", TextView.class);
    target.textMode = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_mode, "field 'textMode'", TextView.class);
    target.textLatelyPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_text_lately_price, "field 'textLatelyPrice'", TextView.class);
    target.editSalePrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_price, "field 'editSalePrice'", PriceEditText.class);
    target.editPrintPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_print_price, "field 'editPrintPrice'", PriceEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_btn_save, "field 'btnSave'", Button.class);
    target.addDeleteView = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_buy_view, "field 'addDeleteView'", AddDeleteView.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_memo, "field 'editMemo'", EditText.class);
    target.mBomRelative = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_bom_relative, "field 'mBomRelative'", RelativeLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.linEmergency = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_bom_lin_emergency, "field 'linEmergency'", LinearLayout.class);
    target.editCostPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_cost_price, "field 'editCostPrice'", PriceEditText.class);
    target.editEmergencyMemo = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_intermediator, "field 'editEmergencyMemo'", EditText.class);
    target.editModel = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_car, "field 'editModel'", EditText.class);
    target.textMemo = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_text_6, "field 'textMemo'", TextView.class);
    target.textUrgent = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_is_urgent, "field 'textUrgent'", TextView.class);
    target.editTaxRate = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_tax_rate, "field 'editTaxRate'", EditText.class);
    target.editTaxPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_no_tax_pirce, "field 'editTaxPrice'", EditText.class);
    // Index 0 holds the item_part_list_img_head view, index 1 the item_part_list_img_add view.
    target.imgViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_head, "field 'imgViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_add, "field 'imgViewList'", ImageView.class));
    // Element order defines indices: for example get(2) is the code text and get(3) the stock
    // text; inserting or moving an entry shifts those indices for the activity.
    target.partInfoList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_title, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_price, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_code, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_stock, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_num, "field 'partInfoList'", TextView.class));
    // Index 0 company, 1 pay type, 2 receipt type, 3 fetch type.
    target.emergencyList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_company, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_pay_type, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_receipt_type, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_fetch_type, "field 'emergencyList'", CustomTextItemView.class));
    // sure_bill_part_relative1 comes first at index 0, sure_bill_part_relative second at index 1.
    target.relativeList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative1, "field 'relativeList'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative, "field 'relativeList'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    // Copied to a local before the member is cleared, so the fields below can still be reached.
    EditSureBillPartActivity target = this.target;
    // Throws on a repeated call, since the earlier unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, and any activity code
    // reading these fields afterwards sees null.
    target.textOrigin = null;
    target.textBrand = null;
    target.textMode = null;
    target.textLatelyPrice = null;
    target.editSalePrice = null;
    target.editPrintPrice = null;
    target.btnSave = null;
    target.addDeleteView = null;
    target.editMemo = null;
    target.mBomRelative = null;
    target.mRadioGroup = null;
    target.linEmergency = null;
    target.editCostPrice = null;
    target.editEmergencyMemo = null;
    target.editModel = null;
    target.textMemo = null;
    target.textUrgent = null;
    target.editTaxRate = null;
    target.editTaxPrice = null;
    // Whole lists are set to null; their contained views are not cleared separately.
    target.imgViewList = null;
    target.partInfoList = null;
    target.emergencyList = null;
    target.relativeList = null;
  }
}
