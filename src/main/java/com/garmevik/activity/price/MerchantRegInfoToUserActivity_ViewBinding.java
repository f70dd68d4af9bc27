/*
 * Binds the user-side merchant registration screen: each required view, from the account, bank, ID
 * and address rows to the four image slots, the submit button, imgPop and the top bar, is found
 * under its id and stored in a MerchantRegInfoToUserActivity field. The lookups run once in the
 * constructor and unbind reverses them by nulling the same fields. The object is single-use, since
 * unbind marks it spent by nulling target.
 */
package com.garmevik.activity.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantRegInfoToUserActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this to reject a repeated call.
   */
  private MerchantRegInfoToUserActivity target;

  @UiThread
  public MerchantRegInfoToUserActivity_ViewBinding(MerchantRegInfoToUserActivity target) {
    // The one-argument form searches the whole window through its decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantRegInfoToUserActivity_ViewBinding(MerchantRegInfoToUserActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is not in the layout or the view
    // is not of the given class, so every id listed here must exist in the inflated layout.
    target.itemAccountNum = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_account_num, "field 'itemAccountNum'", MultipleItemView.class);
    target.itemBankName = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_bank_name, "field 'itemBankName'", MultipleItemView.class);
    target.itemAccountPer = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_account_per, "field 'itemAccountPer'", MultipleItemView.class);
    target.itemIDCard = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_IDCard, "field 'itemIDCard'", MultipleItemView.class);
    // The sub-branch and address rows use ids without the user segment that the other rows carry;
    // the layout has to declare them under exactly these names.
    target.itemSubBranchBankName = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item_SubBranchBankName, "field 'itemSubBranchBankName'", MultipleItemView.class);
    target.itemInterBankNum = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_InterBankNum, "field 'itemInterBankNum'", MultipleItemView.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item_address, "field 'itemAddress'", MultipleItemView.class);
    target.itemViewPhone = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item_phone, "field 'itemViewPhone'", MultipleItemView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add4, "field 'imageView4'", ImageView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_btn_go, "field 'btnGo'", Button.class);
    // merchant_reg_info_img_gone and merchant_info_top_layout are the same ids the store-side
    // binding reads, so this layout must also define them.
    target.imgPop = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_img_gone, "field 'imgPop'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.merchant_info_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the null check below can catch a second
    // unbind.
    MerchantRegInfoToUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same set that the constructor assigned; any field added to the
    // constructor needs a matching line here.
    target.itemAccountNum = null;
    target.itemBankName = null;
    target.itemAccountPer = null;
    target.itemIDCard = null;
    target.itemSubBranchBankName = null;
    target.itemInterBankNum = null;
    target.itemAddress = null;
    target.itemViewPhone = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.btnGo = null;
    target.imgPop = null;
    target.topLayout = null;
  }
}
