/*
 * Wires MyPartInfoActivity's fields to its layout views and clears them again, in the style of
 * ButterKnife's ViewBinding. The constructor looks up the price button and nineteen text views by
 * id and assigns them to btnGo and textList; unbind nulls both fields and may be called once.
 */
package com.garmevik.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MyPartInfoActivity_ViewBinding implements Unbinder {
  private MyPartInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public MyPartInfoActivity_ViewBinding(MyPartInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPartInfoActivity_ViewBinding(MyPartInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a Button; the quoted
    // field name appears in that error.
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.my_part_init_btn_price, "field 'btnGo'", Button.class);
    // Order here fixes the indices used in the activity: text1 is index 0 and text19 is index 18.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text1, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text2, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text3, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text4, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text5, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text6, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text7, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text8, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text9, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text10, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text11, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text12, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text13, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text14, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text15, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text16, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text17, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text18, "field 'textList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.my_part_init_text19, "field 'textList'", TextView.class));
  }

  @Override
  public void unbind() {
    MyPartInfoActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the activity be released even if clearing its fields fails
    // afterwards.
    this.target = null;

    target.btnGo = null;
    target.textList = null;
  }
}
