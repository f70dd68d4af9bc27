/*
 * Finds the search box, buttons, part text views, list, counter and top bar of MyMMSActivity by id
 * and stores them in its fields, then clears them again in unbind. The ids use the my_message_part
 * and search_qr prefixes, the same ones MyMessageActivity's binding uses, so its layout must
 * define all of them plus my_message_part_top.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class MyMMSActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there stops the fields from being cleared twice.
   */
  private MyMMSActivity target;

  public MyMMSActivity_ViewBinding(MyMMSActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyMMSActivity_ViewBinding(MyMMSActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view type throws at once, naming the field in the message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_qr_btn_edit, "field 'editText'", ClearEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.search_qr_btn, "field 'btnSearch'", Button.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.my_message_part_text_1, "field 'textAddress'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.my_message_part_text_2, "field 'textBrand'", TextView.class);
    target.textPart = Utils.findRequiredViewAsType(source, R.id.my_message_part_text_3, "field 'textPart'", TextView.class);
    target.linPart = Utils.findRequiredViewAsType(source, R.id.my_message_part_lin, "field 'linPart'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_message_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.my_message_btn_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.my_message_btn_right, "field 'btnRight'", Button.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.my_message_part_text_num, "field 'textNum'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.my_message_part_top, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  public void unbind() {
    MyMMSActivity target = this.target;
    // Calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is reset here, so nothing in the activity keeps views
    // after unbind.
    target.editText = null;
    target.btnSearch = null;
    target.textAddress = null;
    target.textBrand = null;
    target.textPart = null;
    target.linPart = null;
    target.mRecyclerView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.textNum = null;
    target.topLayout = null;
  }
}
