/*
 * Binds the views of RegUserActivity's layout into the activity's fields and later clears them
 * again. A constructor looks up each id under a root view, casts the view to the field's type and
 * stores it directly on the activity. unbind then nulls those same fields. The binder keeps only
 * the activity in target, from construction until unbind, and unbind may run just once per binder.
 * No listeners are attached here, so the activity handles all input on these views itself.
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

public class RegUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and unbind checks
   * whether it is null to reject a second call.
   */
  private RegUserActivity target;

  /**
   * Searches the whole window starting at its decor view. It must run after the activity's content
   * view is set; otherwise the lookups below find nothing and the first one throws.
   */
  public RegUserActivity_ViewBinding(RegUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is absent under source, or its view is not of the stated
   * class, ButterKnife throws with the quoted field name in the message, so a layout change that
   * drops or retypes one of these ids fails here.
   */
  public RegUserActivity_ViewBinding(RegUserActivity target, View source) {
    this.target = target;

    target.itemFrName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_name, "field 'itemFrName'", MultipleItemView.class);
    target.itemFrCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_fr_code, "field 'itemFrCode'", MultipleItemView.class);
    target.itemShMobile = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_mobile, "field 'itemShMobile'", MultipleItemView.class);
    target.itemEmil = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_emil, "field 'itemEmil'", MultipleItemView.class);
    // itemCity is bound as a plain TextView, unlike the MultipleItemView items around it, so the
    // activity field must be declared with a type that accepts a TextView.
    target.itemCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_sh_city, "field 'itemCity'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.reg_company_info_edit_address, "field 'editAddress'", EditText.class);
    target.itemBankCode = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_bank_code, "field 'itemBankCode'", MultipleItemView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank, "field 'itemBankName'", MultipleItemView.class);
    target.itemBankZhName = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_zh, "field 'itemBankZhName'", MultipleItemView.class);
    target.itemBankCity = Utils.findRequiredViewAsType(source, R.id.reg_company_info_item_kh_bank_sh, "field 'itemBankCity'", MultipleItemView.class);
    // The eight imgAdd fields map one-to-one to img_add1 through img_add8, by the same number.
    // Renumbering one side without the other still binds without error but swaps which image view
    // a field controls.
    target.imgAdd1 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add1, "field 'imgAdd1'", ImageView.class);
    target.imgAdd2 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add2, "field 'imgAdd2'", ImageView.class);
    target.imgAdd3 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add3, "field 'imgAdd3'", ImageView.class);
    target.imgAdd4 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add4, "field 'imgAdd4'", ImageView.class);
    target.imgAdd5 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add5, "field 'imgAdd5'", ImageView.class);
    target.imgAdd6 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add6, "field 'imgAdd6'", ImageView.class);
    target.imgAdd7 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add7, "field 'imgAdd7'", ImageView.class);
    target.imgAdd8 = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_add8, "field 'imgAdd8'", ImageView.class);
    target.imgOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_ori_mobile, "field 'imgOri'", ImageView.class);
    target.editOri = Utils.findRequiredViewAsType(source, R.id.reg_company_info_ori_mobile, "field 'editOri'", EditText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.reg_company_info_btn_go, "field 'btnGo'", Button.class);
    target.imgAddress = Utils.findRequiredViewAsType(source, R.id.reg_company_info_img_address, "field 'imgAddress'", ImageView.class);
    // imgRight uses the iv_right id rather than a reg_company_info one, so the layout must contain
    // an iv_right view somewhere under source.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'imgRight'", ImageView.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.reg_company_info_text_error, "field 'textError'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field before touching any views makes a repeated
    // unbind throw IllegalStateException at the check, instead of running twice.
    RegUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every field bound in the constructor is null. Activity code that touches
    // these views after unbind will throw a NullPointerException.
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
    target.imgAdd5 = null;
    target.imgAdd6 = null;
    target.imgAdd7 = null;
    target.imgAdd8 = null;
    target.imgOri = null;
    target.editOri = null;
    target.btnGo = null;
    target.imgAddress = null;
    target.imgRight = null;
    target.textError = null;
  }
}
