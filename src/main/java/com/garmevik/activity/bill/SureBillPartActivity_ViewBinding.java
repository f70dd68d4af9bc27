/*
 * Binds views of SureBillPartActivity's layout into its fields by resource ID, and clears them
 * again on unbind. The binding is created with the activity, either against its window's decor
 * view or against a given root view, and each lookup must find a view of the stated type. Several
 * IDs are gathered into lists whose order fixes each view's index. After unbind, the instance
 * holds no target and cannot be unbound again.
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

public class SureBillPartActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, and that null marks the
   * binding as spent.
   */
  private SureBillPartActivity target;

  /**
   * Searches the whole activity window, so the layout must already be set when this runs.
   */
  public SureBillPartActivity_ViewBinding(SureBillPartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every ID is looked up; the activity's fields are assigned in
   * this constructor.
   */
  public SureBillPartActivity_ViewBinding(SureBillPartActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this ID under source, cast to the given class. The quoted
    // text names the field in the error raised when the view is missing or has another type.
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
    // Field and ID names differ here and in the next few lines (editModel is bound to
    // sure_bill_part_edit_sale_car, editTaxPrice to sure_bill_part_edit_no_tax_pirce), so go by
    // the ID when tracing a view.
    target.editModel = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_car, "field 'editModel'", EditText.class);
    target.textMemo = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_text_6, "field 'textMemo'", TextView.class);
    target.textUrgent = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_is_urgent, "field 'textUrgent'", TextView.class);
    target.editTaxRate = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_sale_tax_rate, "field 'editTaxRate'", EditText.class);
    target.editTaxPrice = Utils.findRequiredViewAsType(source, R.id.sure_bill_part_edit_no_tax_pirce, "field 'editTaxPrice'", EditText.class);
    // List order follows the argument order: index 0 is the head image and index 1 the add image.
    target.imgViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_head, "field 'imgViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_add, "field 'imgViewList'", ImageView.class));
    // Index 0 is the title, 1 the price, 2 the code, 3 the stock and 4 the number text, so
    // reordering these arguments shifts what each index means to the activity.
    target.partInfoList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_title, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_price, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_code, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_stock, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_num, "field 'partInfoList'", TextView.class));
    // Four CustomTextItemView rows, in order: company, pay type, receipt type and fetch type.
    target.emergencyList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_company, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_pay_type, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_receipt_type, "field 'emergencyList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_hor_item_fetch_type, "field 'emergencyList'", CustomTextItemView.class));
    // Index 0 is sure_bill_part_relative1 and index 1 is sure_bill_part_relative; the list order
    // differs from the order of the ID names.
    target.relativeList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative1, "field 'relativeList'", RelativeLayout.class),
        Utils.findRequiredViewAsType(source, R.id.sure_bill_part_relative, "field 'relativeList'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    SureBillPartActivity target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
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
    target.imgViewList = null;
    target.partInfoList = null;
    target.emergencyList = null;
    target.relativeList = null;
  }
}
