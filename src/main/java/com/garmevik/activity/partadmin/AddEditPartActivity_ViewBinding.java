/*
 * ButterKnife binding for AddEditPartActivity: the constructor finds each annotated view by id
 * under a root view and assigns it to the activity field, and unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required, so a missing id or a view of the wrong type fails during construction with the field
 * name in its message. The id order inside each listOf fixes the indices the activity reads, so
 * editList index 0 is add_edit_edit_item_1 and index 7 is add_edit_edit_item_18.
 */
package com.garmevik.activity.partadmin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomEditItemView;
import com.telbefen.ui.CustomItemView;
import com.telbefen.ui.CustomPriceEditItemView;
import com.garmevik.mobile.R;

public class AddEditPartActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private AddEditPartActivity target;

  public AddEditPartActivity_ViewBinding(AddEditPartActivity target) {
    // Binds against the whole window content, so it must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditPartActivity_ViewBinding(AddEditPartActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.add_edit_part_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.editMemo = Utils.findRequiredViewAsType(source, R.id.add_edit_edit_memo, "field 'editMemo'", EditText.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_edit_img_recycler, "field 'imgRecyclerView'", RecyclerView.class);
    target.carEdit = Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_car, "field 'carEdit'", CustomEditItemView.class);
    // The list order must match the @BindViews order in the activity, because the activity reads
    // fields by position.
    target.editList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_1, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_2, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_8, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_9, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_10, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_14, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_15, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_edit_item_18, "field 'editList'", CustomEditItemView.class));
    target.itemList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_3, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_4, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_5, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_6, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_7, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_16, "field 'itemList'", CustomItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_go_item_17, "field 'itemList'", CustomItemView.class));
    target.priceList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_edit_price_item_11, "field 'priceList'", CustomPriceEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_price_item_12, "field 'priceList'", CustomPriceEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_edit_price_item_13, "field 'priceList'", CustomPriceEditItemView.class));
  }

  @Override
  public void unbind() {
    AddEditPartActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure below still leaves this binding marked as cleared.
    this.target = null;

    // After this the activity's view fields are null, and any later access to them throws.
    target.topLayout = null;
    target.editMemo = null;
    target.imgRecyclerView = null;
    target.carEdit = null;
    target.editList = null;
    target.itemList = null;
    target.priceList = null;
  }
}
