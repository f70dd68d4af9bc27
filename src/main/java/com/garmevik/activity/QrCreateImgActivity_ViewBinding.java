/*
 * Butter Knife binding that finds QrCreateImgActivity's five views by id and assigns them to its
 * fields. Each lookup fails at bind time if the view is missing or has the wrong type. The
 * one-argument constructor binds against the activity's decor view.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class QrCreateImgActivity_ViewBinding implements Unbinder {
  private QrCreateImgActivity target;

  public QrCreateImgActivity_ViewBinding(QrCreateImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCreateImgActivity_ViewBinding(QrCreateImgActivity target, View source) {
    this.target = target;

    target.imgQr = Utils.findRequiredViewAsType(source, R.id.qr_create_qr_img, "field 'imgQr'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.qr_create_btn_save_img, "field 'btnSave'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.qr_create_btn_share_img, "field 'btnShare'", Button.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.qr_create_text_price, "field 'textPrice'", TextView.class);
    target.linQr = Utils.findRequiredViewAsType(source, R.id.qr_create_qr_lin, "field 'linQr'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // unbind can run only once: it clears the stored target first, so a second call throws. It
    // then nulls every bound field so the activity no longer holds its views.
    QrCreateImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQr = null;
    target.btnSave = null;
    target.btnShare = null;
    target.textPrice = null;
    target.linQr = null;
  }
}
