/*
 * Binds the purchase part list layout's views to the activity's annotated fields and clears them
 * again. Each required lookup throws if its id is missing or has another view type. The bottom-bar
 * list keeps the order of count, total quantity and price. unbind nulls every bound field and can
 * run only once.
 */
package com.garmevik.activity.bill.purchase;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PurchasePartListActivity_ViewBinding implements Unbinder {
  private PurchasePartListActivity target;

  @UiThread
  public PurchasePartListActivity_ViewBinding(PurchasePartListActivity target) {
    // Uses the decor view as the lookup root, which covers the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasePartListActivity_ViewBinding(PurchasePartListActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.search_qr_part_edit, "field 'editText'", TextView.class);
    target.imgBuyGoods = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_img, "field 'imgBuyGoods'", ImageView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_finish, "field 'textFinish'", TextView.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.search_qr_part_img, "field 'imgQr'", ImageView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.part_list_bom_relative, "field 'mRelative'", RelativeLayout.class);
    // Argument order defines the indices onSetPrice writes: count, total quantity, total price.
    target.bomTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_num, "field 'bomTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_all_num, "field 'bomTextList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_price, "field 'bomTextList'", TextView.class));
  }

  @Override
  public void unbind() {
    PurchasePartListActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.imgBuyGoods = null;
    target.textFinish = null;
    target.imgQr = null;
    target.mRelative = null;
    target.bomTextList = null;
  }
}
