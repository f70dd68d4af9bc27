/*
 * Finds the result screen's image, two text views and button by id and stores them in
 * MerchantResultActivity's fields, throwing if any id is missing or of the wrong type. unbind
 * nulls those fields and may be called only once, since it clears target first and a second call
 * then throws.
 */
package com.garmevik.activity.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MerchantResultActivity_ViewBinding implements Unbinder {
  private MerchantResultActivity target;

  @UiThread
  public MerchantResultActivity_ViewBinding(MerchantResultActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantResultActivity_ViewBinding(MerchantResultActivity target, View source) {
    this.target = target;

    // Field names and ids match the @BindView annotations declared in MerchantResultActivity.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.merchant_result_img, "field 'imageView'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.merchant_result_text1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.merchant_result_text2, "field 'textView2'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.merchant_result_btn, "field 'btnGo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so target can be nulled before the fields and a repeat call hits the guard.
    MerchantResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView1 = null;
    target.textView2 = null;
    target.btnGo = null;
  }
}
