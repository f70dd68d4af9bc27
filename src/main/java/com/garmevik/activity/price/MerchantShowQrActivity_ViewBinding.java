/*
 * Fills the activity's view fields from its layout by id and clears them again on unbind, in the
 * style of ButterKnife binders. The one-argument constructor searches under the window's decor
 * view, the two-argument one under a given root.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantShowQrActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private MerchantShowQrActivity target;

  public MerchantShowQrActivity_ViewBinding(MerchantShowQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantShowQrActivity_ViewBinding(MerchantShowQrActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it to the given class, failing with
    // the quoted field description if the view is missing or of another type.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.merchant_qr_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.merchant_btn_setting_price, "field 'btnPrice'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.merchant_btn_save_img, "field 'btnSave'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.merchant_share_img, "field 'btnShare'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.merchant_qr_img, "field 'imageView'", ImageView.class);
    target.itemView = Utils.findRequiredViewAsType(source, R.id.merchant_qr_item, "field 'itemView'", MultipleItemView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.merchant_text_price, "field 'textView'", TextView.class);
    target.linQr = Utils.findRequiredViewAsType(source, R.id.merchant_qr_lin, "field 'linQr'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.merchant_qr_img_error, "field 'imgError'", ImageView.class);
    target.textWxType = Utils.findRequiredViewAsType(source, R.id.pay_type_text_wx_type, "field 'textWxType'", TextView.class);
    target.btnPayWx = Utils.findRequiredViewAsType(source, R.id.merchant_btn_pay_wx, "field 'btnPayWx'", Button.class);
    target.btnphone2 = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_phone2, "field 'btnphone2'", Button.class);
    target.btnHb = Utils.findRequiredViewAsType(source, R.id.merchant_btn_see_hb, "field 'btnHb'", Button.class);
  }

  @Override
  public void unbind() {
    MerchantShowQrActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any later use of them
    // fails with a NullPointerException.
    target.topLayout = null;
    target.btnPrice = null;
    target.btnSave = null;
    target.btnShare = null;
    target.imageView = null;
    target.itemView = null;
    target.textView = null;
    target.linQr = null;
    target.imgError = null;
    target.textWxType = null;
    target.btnPayWx = null;
    target.btnphone2 = null;
    target.btnHb = null;
  }
}
