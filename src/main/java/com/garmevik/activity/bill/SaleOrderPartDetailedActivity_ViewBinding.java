/*
 * Connects the views of the part detail screen to the @BindView and @BindViews fields of
 * SaleOrderPartDetailedActivity, and releases them in unbind. Each list is built in the same id
 * order that the annotations declare. SaleOrderPartDetailedActivity reads those lists by index, so
 * reordering the ids here or in the annotations changes which view receives which value. Every
 * view is required, so the layout must contain each id with a matching class.
 */
package com.garmevik.activity.bill;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomTextItemView;
import com.garmevik.mobile.R;

public class SaleOrderPartDetailedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SaleOrderPartDetailedActivity target;

  /**
   * Searches from the window's decor view, so the layout must already be set.
   */
  @UiThread
  public SaleOrderPartDetailedActivity_ViewBinding(SaleOrderPartDetailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleOrderPartDetailedActivity_ViewBinding(SaleOrderPartDetailedActivity target,
      View source) {
    // Kept so that unbind can clear the same activity's fields.
    this.target = target;

    // A missing id, or a view of another class, makes findRequiredViewAsType throw
    // IllegalStateException naming the quoted field.
    target.textOrigin = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_origin, "field 'textOrigin'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_brand, "field 'textBrand'", TextView.class);
    target.textMode = Utils.findRequiredViewAsType(source, R.id.item_part_list_text_mode, "field 'textMode'", TextView.class);
    target.bomLin = Utils.findRequiredViewAsType(source, R.id.sale_opd_bom_lin, "field 'bomLin'", LinearLayout.class);
    // Five texts: index 0 is the title, then price, code, stock and num. onSetPartData writes each
    // by these indices.
    target.partInfoList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_title, "field 'partInfoList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_price, "field 'partInfoList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_code, "field 'partInfoList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_stock, "field 'partInfoList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_part_list_text_num, "field 'partInfoList'", TextView.class));
    // Seven rows in suffix order 1 to 7, matching itemTopList indices 0 to 6.
    target.itemTopList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_1, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_2, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_3, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_4, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_5, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_6, "field 'itemTopList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_text_7, "field 'itemTopList'", CustomTextItemView.class));
    // Index 0 is the head image, index 1 is the add image, which initViews hides.
    target.imgViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_head, "field 'imgViewList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_part_list_img_add, "field 'imgViewList'", ImageView.class));
    // Six rows in suffix order; sale_opd_item_bom_text_1 is index 0.
    target.itemBomList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_1, "field 'itemBomList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_2, "field 'itemBomList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_3, "field 'itemBomList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_4, "field 'itemBomList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_5, "field 'itemBomList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.sale_opd_item_bom_text_6, "field 'itemBomList'", CustomTextItemView.class));
  }

  @Override
  public void unbind() {
    SaleOrderPartDetailedActivity target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer references the activity.
    this.target = null;

    // Nulls each bound field; after unbind these read as null.
    target.textOrigin = null;
    target.textBrand = null;
    target.textMode = null;
    target.bomLin = null;
    target.partInfoList = null;
    target.itemTopList = null;
    target.imgViewList = null;
    target.itemBomList = null;
  }
}
