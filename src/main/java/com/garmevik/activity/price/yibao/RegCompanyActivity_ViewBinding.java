/*
 * Binds RegCompanyActivity's form from the root view. It sets sixteen MultipleItemView rows, two
 * check boxes, a LinearLayout, two EditTexts, ten image views, a button and a text view. Unlike
 * the new-user binding, the nine add-image views are kept as separate fields imgAdd1 to imgAdd9
 * rather than a list. When no view is given, lookups start from the decor view, and the first
 * absent or mistyped ID throws. unbind resets all thirty-three fields and throws if called again.
 */
package com.garmevik.activity.price.yibao;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class RegCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private RegCompanyActivity target;

  public RegCompanyActivity_ViewBinding(RegCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegCompanyActivity_ViewBinding(RegCompanyActivity target, View source) {
    this.target = target;

    // Assignments run one after another, so if a lookup throws, fields bound earlier are already
    // set on the activity and later ones are not.
    target.itemQc = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_qc, "field 'itemQc'", MultipleItemView.class);
    target.itemJc = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_jc, "field 'itemJc'", MultipleItemView.class);
    target.itemZzh = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_zzh, "field 'itemZzh'", MultipleItemView.class);
    target.itemSwh = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_swh, "field 'itemSwh'", MultipleItemView.class);
    target.itemZzDq = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_zz_dq, "field 'itemZzDq'", MultipleItemView.class);
    // Two check boxes are bound: check1 as checkBox here and check3 as mCheckBoxBank near the end.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.reg_company_info_check1, "field 'checkBox'", CheckBox.class);
    target.linCheck = Utils.findRequiredViewAsType(source, R.id.company_lin_check_gone1, "field 'linCheck'", LinearLayout.class);
    target.itemFrName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_name, "field 'itemFrName'", MultipleItemView.class);
    target.itemFrCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_code, "field 'itemFrCode'", MultipleItemView.class);
    target.itemShName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_name, "field 'itemShName'", MultipleItemView.class);
    target.itemShMobile = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_mobile, "field 'itemShMobile'", MultipleItemView.class);
    target.itemEmil = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_emil, "field 'itemEmil'", MultipleItemView.class);
    target.itemCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_city, "field 'itemCity'", MultipleItemView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.reg_company_info_edit_address, "field 'editAddress'", EditText.class);
    target.itemKhBh = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bh, "field 'itemKhBh'", MultipleItemView.class);
    target.itemBankCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_bank_code, "field 'itemBankCode'", MultipleItemView.class);
    // Field names and ID suffixes do not line up here: itemBankName takes kh_bank, itemBankZhName
    // kh_bank_zh and itemBankCity kh_bank_sh. A search by field name alone will not find the
    // layout entry.
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank, "field 'itemBankName'", MultipleItemView.class);
    target.itemBankZhName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_zh, "field 'itemBankZhName'", MultipleItemView.class);
    target.itemBankCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_sh, "field 'itemBankCity'", MultipleItemView.class);
    // Because the nine add-image views are separate fields, any code handling them as a group must
    // name each one, and a new slot must be added both here and in unbind.
    target.imgAdd1 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add1, "field 'imgAdd1'", ImageView.class);
    target.imgAdd2 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add2, "field 'imgAdd2'", ImageView.class);
    target.imgAdd3 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add3, "field 'imgAdd3'", ImageView.class);
    target.imgAdd4 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add4, "field 'imgAdd4'", ImageView.class);
    target.imgAdd5 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add5, "field 'imgAdd5'", ImageView.class);
    target.imgAdd6 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add6, "field 'imgAdd6'", ImageView.class);
    target.imgAdd7 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add7, "field 'imgAdd7'", ImageView.class);
    target.imgAdd8 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add8, "field 'imgAdd8'", ImageView.class);
    target.imgAdd9 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add9, "field 'imgAdd9'", ImageView.class);
    // imgOri and editOri both use the ori_mobile IDs. NewUserActivity also has an editOri field,
    // bound to a different ID.
    target.imgOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_ori_mobile, "field 'imgOri'", ImageView.class);
    target.editOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_ori_mobile, "field 'editOri'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.reg_company_info_btn_go, "field 'btnGo'", Button.class);
    target.mCheckBoxBank = Utils.findRequiredViewAsType(source, R.id.reg_company_info_check3, "field 'mCheckBoxBank'", CheckBox.class);
    target.textImg3 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_text_img3, "field 'textImg3'", TextView.class);
  }

  @Override
  public void unbind() {
    RegCompanyActivity target = this.target;
    // Rejects a second unbind, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, in the same order. A new binding has to be
    // added to both places, or the activity keeps a reference to that view after unbind.
    target.itemQc = null;
    target.itemJc = null;
    target.itemZzh = null;
    target.itemSwh = null;
    target.itemZzDq = null;
    target.checkBox = null;
    target.linCheck = null;
    target.itemFrName = null;
    target.itemFrCode = null;
    target.itemShName = null;
    target.itemShMobile = null;
    target.itemEmil = null;
    target.itemCity = null;
    target.editAddress = null;
    target.itemKhBh = null;
    target.itemBankCode = null;
    target.itemBankName = null;
    target.itemBankZhName = null;
    target.itemBankCity = null;
    target.imgAdd1 = null;
    target.imgAdd2 = null;
    target.imgAdd3 = null;
    target.imgAdd4 = null;
    target.imgAdd5 = null;
    target.imgAdd6 = null;
    target.imgAdd7 = null;
    target.imgAdd8 = null;
    target.imgAdd9 = null;
    target.imgOri = null;
    target.editOri = null;
    target.btnGo = null;
    target.mCheckBoxBank = null;
    target.textImg3 = null;
  }
}
