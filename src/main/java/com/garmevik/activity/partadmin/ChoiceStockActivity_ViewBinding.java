/*
 * Implements ButterKnife's Unbinder for ChoiceStockActivity. It looks up the top bar, search box,
 * list, QR icon and both buttons by id under the given root and assigns them to the activity's
 * fields, which initViews and initListener then use.
 */
package com.garmevik.activity.partadmin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class ChoiceStockActivity_ViewBinding implements Unbinder {
  private ChoiceStockActivity target;

  /**
   * Searches the whole decor view of the activity's window.
   */
  public ChoiceStockActivity_ViewBinding(ChoiceStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceStockActivity_ViewBinding(ChoiceStockActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has the wrong type, and the message names the
    // field.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_edit, "field 'editText'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_recycler, "field 'mRecycler'", RecyclerView.class);
    target.imgQr = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_img_qr, "field 'imgQr'", ImageView.class);
    target.btnAddLocation = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_btn_add_location, "field 'btnAddLocation'", Button.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_btn_search, "field 'btnSearch'", Button.class);
  }

  /**
   * Nulls all six fields and drops the activity reference; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChoiceStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.editText = null;
    target.mRecycler = null;
    target.imgQr = null;
    target.btnAddLocation = null;
    target.btnSearch = null;
  }
}
