/*
 * Fills NewUserActivity's form fields from the root view: MultipleItemView rows, text views, an
 * edit text, a button and image views, then resets them all to null on unbind. The seven add-image
 * slots are collected into one list, imgList, instead of seven fields. The one-argument
 * constructor roots the lookups at the window's decor view. Any absent ID or mismatched type makes
 * construction throw, and unbind can be called only once.
 */
package com.garmevik.activity.price.yibao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class NewUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call is rejected.
   */
  private NewUserActivity target;

  public NewUserActivity_ViewBinding(NewUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUserActivity_ViewBinding(NewUserActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first failure stops construction, so fields bound above
    // it are already set while later ones stay unassigned.
    target.itemUserName = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_name, "field 'itemUserName'", MultipleItemView.class);
    target.itemUserCode = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_code, "field 'itemUserCode'", MultipleItemView.class);
    // The two city fields, textUserCity and textBlankCity, are plain TextViews rather than
    // MultipleItemView rows like most of the form.
    target.textUserCity = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_sh_city, "field 'textUserCity'", TextView.class);
    target.itemUserAddress = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_address, "field 'itemUserAddress'", MultipleItemView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_btn_go, "field 'btnGo'", Button.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_text_error, "field 'textError'", TextView.class);
    target.editOri = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_ori_mobile, "field 'editOri'", EditText.class);
    target.itemBlankCode = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_blank_code, "field 'itemBlankCode'", MultipleItemView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_blank_name, "field 'itemBankName'", MultipleItemView.class);
    target.itemBankOtherName = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_blank_other_name, "field 'itemBankOtherName'", MultipleItemView.class);
    target.textBlankCity = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_blank_city, "field 'textBlankCity'", TextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_phone, "field 'itemPhone'", MultipleItemView.class);
    target.itemMail = Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_item_fr_mail, "field 'itemMail'", MultipleItemView.class);
    target.imgRight2 = Utils.findRequiredViewAsType(source, R.id.new_iv_right2, "field 'imgRight2'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.new_iv_right, "field 'imgRight'", ImageView.class);
    // Utils.listOf keeps argument order, so imgList.get(0) is the add1 view and imgList.get(6) is
    // add7; a slot's index is its number minus one. All seven are required, so a layout without
    // any one of these IDs fails here. The error text for each names the field imgList rather than
    // the slot, so the failing ID has to be found from the exception's other details.
    target.imgList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add1, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add2, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add3, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add4, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add5, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add6, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.new_reg_company_info_img_add7, "field 'imgList'", ImageView.class));
  }

  @Override
  public void unbind() {
    NewUserActivity target = this.target;
    // Reached on a second unbind, since the first already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUserName = null;
    target.itemUserCode = null;
    target.textUserCity = null;
    target.itemUserAddress = null;
    target.btnGo = null;
    target.textError = null;
    target.editOri = null;
    target.itemBlankCode = null;
    target.itemBankName = null;
    target.itemBankOtherName = null;
    target.textBlankCity = null;
    target.itemPhone = null;
    target.itemMail = null;
    target.imgRight2 = null;
    target.imgRight = null;
    // Only the reference to the list is dropped; the image views inside it are not changed.
    target.imgList = null;
  }
}
