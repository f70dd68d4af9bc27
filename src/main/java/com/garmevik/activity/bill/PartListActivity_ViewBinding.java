/*
 * Looks up PartListActivity's search field, cart image, finish label, QR image, bottom bar and
 * three bottom labels under a root view and stores them in the activity's package-visible fields;
 * unbind clears them again.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartListActivity_ViewBinding implements Unbinder {
  private PartListActivity target;

  @UiThread
  public PartListActivity_ViewBinding(PartListActivity target) {
    // With no root given, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartListActivity_ViewBinding(PartListActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.search_qr_part_edit, "field 'editText'", TextView.class);
    target.imgBuyGoods = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_img, "field 'imgBuyGoods'", ImageView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_finish, "field 'textFinish'", TextView.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.search_qr_part_img, "field 'imgQr'", ImageView.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.part_list_bom_relative, "field 'mRelative'", RelativeLayout.class);
    // The list order is fixed here and relied on by PartListActivity: index 0 is the count, 1 the
    // quantity, 2 the price.
    target.bomTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_num, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_all_num, "field 'bomTextList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.part_list_bom_text_part_price, "field 'bomTextList'", TextView.class));
  }

  @Override
  public void unbind() {
    PartListActivity target = this.target;
    // A second unbind throws; the target reference is cleared first so the activity is no longer
    // held.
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
