/*
 * Binds the views of the part-detail layout to the activity's annotated fields and releases them
 * again. The constructor looks up each id under the given root view, which defaults to the
 * window's decor view, and assigns single views or ordered lists. The order in each listOf call
 * fixes the indices the activity reads. unbind clears the same fields and may be called only once.
 */
package com.garmevik.activity.bill.purchase;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;

public class PurchaseOrderPartDetailedActivity_ViewBinding implements Unbinder {
  private PurchaseOrderPartDetailedActivity target;

  @UiThread
  public PurchaseOrderPartDetailedActivity_ViewBinding(PurchaseOrderPartDetailedActivity target) {
    // Uses the decor view as the root, so lookups cover the whole window content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseOrderPartDetailedActivity_ViewBinding(PurchaseOrderPartDetailedActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not of the expected class, so a layout change shows up here rather than as a null later.
    target.textOrigin = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_origin, "field 'textOrigin'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_brand, "field 'textBrand'", TextView.class);
    target.textMode = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_mode, "field 'textMode'", TextView.class);
    // List index follows argument order, from title at 0 to num at 4, matching the positions used
    // in initData.
    target.partInfoList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_title, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_price, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_code, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_stock, "field 'partInfoList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_num, "field 'partInfoList'", TextView.class));
    // Nine rows in id order 1 to 9; initData addresses them as indices 0 to 8.
    target.itemTopList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_1, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_2, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_3, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_4, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_5, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_6, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_7, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_8, "field 'itemTopList'", CustomTextItemView.class),
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_9, "field 'itemTopList'", CustomTextItemView.class));
    target.imgViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_head, "field 'imgViewList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_add, "field 'imgViewList'", ImageView.class));
  }

  @Override
  public void unbind() {
    PurchaseOrderPartDetailedActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views after unbinding.
    target.textOrigin = null;
    target.textBrand = null;
    target.textMode = null;
    target.partInfoList = null;
    target.itemTopList = null;
    target.imgViewList = null;
  }
}
