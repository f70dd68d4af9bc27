/*
 * Wires RegUserStoreActivity's layout views into the activity's fields and later releases them.
 * Construction resolves every id under a root view, casts each view to its field type and assigns
 * it on the activity. unbind reverses that by nulling the same fields. The target reference is the
 * only state the binder keeps, and it also acts as the guard that lets unbind run once. No click
 * or text listeners are registered here.
 */
package com.garmevik.activity.price.yibao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class RegUserStoreActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value means the bindings
   * have already been released.
   */
  private RegUserStoreActivity target;

  /**
   * Uses the window's decor view as the search root. That root only contains the layout's views
   * once the activity has set its content view, so call this after that point.
   */
  public RegUserStoreActivity_ViewBinding(RegUserStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs in the order written and stops at the first failure. A missing id, or a view of
   * another class, makes ButterKnife throw with the quoted field named in the message, and any
   * fields assigned before that point stay set on the activity.
   */
  public RegUserStoreActivity_ViewBinding(RegUserStoreActivity target, View source) {
    this.target = target;

    target.itemQc = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_qc, "field 'itemQc'", MultipleItemView.class);
    target.itemJc = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_jc, "field 'itemJc'", MultipleItemView.class);
    target.itemZzh = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_zzh, "field 'itemZzh'", MultipleItemView.class);
    target.itemFrName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_name, "field 'itemFrName'", MultipleItemView.class);
    target.itemFrCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_code, "field 'itemFrCode'", MultipleItemView.class);
    target.itemShMobile = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_mobile, "field 'itemShMobile'", MultipleItemView.class);
    target.itemEmil = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_emil, "field 'itemEmil'", MultipleItemView.class);
    // Here itemCity is expected to be a MultipleItemView, so the view with this id in the store
    // layout must be one.
    target.itemCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_city, "field 'itemCity'", MultipleItemView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.reg_company_info_edit_address, "field 'editAddress'", EditText.class);
    target.itemBankCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_bank_code, "field 'itemBankCode'", MultipleItemView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank, "field 'itemBankName'", MultipleItemView.class);
    target.itemBankZhName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_zh, "field 'itemBankZhName'", MultipleItemView.class);
    target.itemBankCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_sh, "field 'itemBankCity'", MultipleItemView.class);
    // The image fields run imgAdd1 to 4 and then imgAdd7 to 10, each bound to the id with the same
    // number. The numbering in the fields and the ids must stay aligned, or images land in the
    // wrong slots without any error.
    target.imgAdd1 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add1, "field 'imgAdd1'", ImageView.class);
    target.imgAdd2 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add2, "field 'imgAdd2'", ImageView.class);
    target.imgAdd3 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add3, "field 'imgAdd3'", ImageView.class);
    target.imgAdd4 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add4, "field 'imgAdd4'", ImageView.class);
    target.imgAdd7 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add7, "field 'imgAdd7'", ImageView.class);
    target.imgAdd8 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add8, "field 'imgAdd8'", ImageView.class);
    target.imgAdd9 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add9, "field 'imgAdd9'", ImageView.class);
    target.imgAdd10 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add10, "field 'imgAdd10'", ImageView.class);
    target.imgOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_ori_mobile, "field 'imgOri'", ImageView.class);
    target.editOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_ori_mobile, "field 'editOri'", EditText.class);
    // itemType is the only view here whose id has the merchant_reg_info prefix, so the layout must
    // also include that id, or construction throws.
    target.itemType = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item_type, "field 'itemType'", MultipleItemView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.reg_company_info_btn_go, "field 'btnGo'", Button.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first means a repeated unbind throws
    // IllegalStateException at the check below, rather than clearing everything twice.
    RegUserStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here in the same order. Adding a binding
    // above needs a matching line in this list, or the activity keeps that view reference after
    // unbind.
    target.itemQc = null;
    target.itemJc = null;
    target.itemZzh = null;
    target.itemFrName = null;
    target.itemFrCode = null;
    target.itemShMobile = null;
    target.itemEmil = null;
    target.itemCity = null;
    target.editAddress = null;
    target.itemBankCode = null;
    target.itemBankName = null;
    target.itemBankZhName = null;
    target.itemBankCity = null;
    target.imgAdd1 = null;
    target.imgAdd2 = null;
    target.imgAdd3 = null;
    target.imgAdd4 = null;
    target.imgAdd7 = null;
    target.imgAdd8 = null;
    target.imgAdd9 = null;
    target.imgAdd10 = null;
    target.imgOri = null;
    target.editOri = null;
    target.itemType = null;
    target.btnGo = null;
  }
}
