/*
 * Assigns ten views of MyMessageActivity by id: the search box and button, the part text views and
 * container, the list, the two bottom buttons and the count text. unbind resets all of them to
 * null. Unlike MyMMSActivity's binding, it binds no top bar.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind relies on this.
   */
  private MyMessageActivity target;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searches the activity window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type.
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
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A repeated unbind is reported as an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field that the constructor set.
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
  }
}
