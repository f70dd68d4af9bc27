/*
 * Connects MyPartDetailsActivity's view fields to the views of its layout and later releases them.
 * A constructor looks up each field's id under a root view and assigns it, throwing if a required
 * view is missing or of another class. The twenty item rows are gathered into one list in id
 * order, which the activity relies on when it addresses rows by index. unbind clears every one of
 * those fields and drops the activity reference, and it can run only once.
 */
package com.garmevik.activity.partadmin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomTextItemView;
import com.telbefen.ui.ShSwitchView;
import com.garmevik.mobile.R;

public class MyPartDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MyPartDetailsActivity target;

  public MyPartDetailsActivity_ViewBinding(MyPartDetailsActivity target) {
    // Uses the window's decor view as root so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyPartDetailsActivity_ViewBinding(MyPartDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the message thrown when the id is absent or the view
    // has the wrong class.
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.part_details_banner, "field 'bgaBanner'", BGABanner.class);
    target.imgAddImg = Utils.findRequiredViewAsType(source, R.id.part_details_btn_add_img, "field 'imgAddImg'", Button.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_title, "field 'textTitle'", TextView.class);
    target.linGone = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_lin, "field 'linGone'", LinearLayout.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.part_details_new_lin_more, "field 'linMore'", LinearLayout.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.part_details_new_img, "field 'imgMore'", ImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", ShSwitchView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.function_btn_switch, "field 'btnSwitch'", Button.class);
    target.textMemo = Utils.findRequiredViewAsType(source, R.id.my_part_details_text_memo, "field 'textMemo'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.my_part_details_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.mNoIme = Utils.findRequiredViewAsType(source, R.id.part_details_no_img, "field 'mNoIme'", ImageView.class);
    // Row order follows the ids: list index 0 is item_text_1 and index 19 is item_text_20, so any
    // change here shifts every index the activity uses.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.item_text_1, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_2, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_3, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_4, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_5, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_6, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_7, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_8, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_9, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_10, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_11, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_12, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_13, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_14, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_15, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_16, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_17, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_18, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_19, "field 'textList'", CustomTextItemView.class), 
        Utils.findRequiredViewAsType(source, R.id.item_text_20, "field 'textList'", CustomTextItemView.class));
  }

  @Override
  public void unbind() {
    MyPartDetailsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the activity.
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbind; any later use of
    // them throws a NullPointerException.
    target.bgaBanner = null;
    target.imgAddImg = null;
    target.textTitle = null;
    target.linGone = null;
    target.linMore = null;
    target.imgMore = null;
    target.switchView = null;
    target.btnSwitch = null;
    target.textMemo = null;
    target.topLayout = null;
    target.mNoIme = null;
    target.textList = null;
  }
}
