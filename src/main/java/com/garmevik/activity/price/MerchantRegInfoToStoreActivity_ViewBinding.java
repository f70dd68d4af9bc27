/*
 * Looks up the views of the store-side merchant registration screen by resource id and writes them
 * into the fields of a MerchantRegInfoToStoreActivity, then clears those fields in unbind. A
 * binding must be built after the activity's layout is inflated, because every lookup is required
 * and fails if its id is absent from the searched view tree. Each binding unbinds at most once:
 * unbind nulls target before clearing the fields, so a second call finds target null and throws.
 */
package com.garmevik.activity.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantRegInfoToStoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind has run, which is what marks the binding as spent.
   */
  private MerchantRegInfoToStoreActivity target;

  @UiThread
  public MerchantRegInfoToStoreActivity_ViewBinding(MerchantRegInfoToStoreActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // and its window frame can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantRegInfoToStoreActivity_ViewBinding(MerchantRegInfoToStoreActivity target,
      View source) {
    // Kept before any lookup so unbind can reach the same activity later.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted field,
    // when the id is missing, and fails if the view cannot be cast to the given class, so a layout
    // change surfaces here rather than as a later null.
    target.itemView15 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item15, "field 'itemView15'", MultipleItemView.class);
    target.itemView16 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item16, "field 'itemView16'", MultipleItemView.class);
    target.itemView17 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item17, "field 'itemView17'", MultipleItemView.class);
    target.itemView18 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item18, "field 'itemView18'", MultipleItemView.class);
    target.itemView19 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item19, "field 'itemView19'", MultipleItemView.class);
    target.itemView20 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item20, "field 'itemView20'", MultipleItemView.class);
    // The top bar, the nine image slots and imgPop below use ids that the user-side binding also
    // reads for topLayout and imgPop, so both layouts must keep those shared ids.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.merchant_info_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add5, "field 'image5'", ImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add6, "field 'image6'", ImageView.class);
    target.image7 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add7, "field 'image7'", ImageView.class);
    target.image8 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add8, "field 'image8'", ImageView.class);
    target.image9 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add9, "field 'image9'", ImageView.class);
    target.imgPop = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_img_gone, "field 'imgPop'", ImageView.class);
    target.linBom = Utils.findRequiredViewAsType(source, R.id.merchant_info_lin_bom, "field 'linBom'", LinearLayout.class);
    target.btnUser = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_btn_to_user, "field 'btnUser'", Button.class);
    target.btnGo2 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_btn_go2, "field 'btnGo2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first and the guard below sees a second call.
    MerchantRegInfoToStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to views that belong to the bound
    // window.
    target.itemView15 = null;
    target.itemView16 = null;
    target.itemView17 = null;
    target.itemView18 = null;
    target.itemView19 = null;
    target.itemView20 = null;
    target.topLayout = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.image8 = null;
    target.image9 = null;
    target.imgPop = null;
    target.linBom = null;
    target.btnUser = null;
    target.btnGo2 = null;
  }
}
