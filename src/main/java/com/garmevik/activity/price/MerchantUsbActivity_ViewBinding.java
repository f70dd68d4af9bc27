/*
 * Looks up seven views in the root view by ID and stores each in a field of MerchantUsbActivity,
 * then sets them all back to null in unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so the activity's layout must already be set when it runs. Each
 * lookup throws if its ID is absent or the view has a different type. unbind works once; a second
 * call throws because the target is already gone.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MerchantUsbActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MerchantUsbActivity target;

  public MerchantUsbActivity_ViewBinding(MerchantUsbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantUsbActivity_ViewBinding(MerchantUsbActivity target, View source) {
    this.target = target;

    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.merchant_usb_price_btn_finish, "field 'btnFinish'", Button.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.merchant_usb_price_btn_error, "field 'btnError'", Button.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.merchant_usb_text_price, "field 'textPrice'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.merchant_usb_edit, "field 'editText'", EditText.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.merchant_usb_text_result, "field 'textResult'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.merchant_usb_lin_img, "field 'imageView'", ImageView.class);
    target.textGone = Utils.findRequiredViewAsType(source, R.id.merchant_usb_lin_text, "field 'textGone'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantUsbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means the guard above trips on any later call, even if
    // a field reset below were to fail.
    this.target = null;

    target.btnFinish = null;
    target.btnError = null;
    target.textPrice = null;
    target.editText = null;
    target.textResult = null;
    target.imageView = null;
    target.textGone = null;
  }
}
