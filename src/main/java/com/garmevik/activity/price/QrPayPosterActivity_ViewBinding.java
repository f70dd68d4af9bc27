/*
 * Finds the poster image view and its three buttons in the root view and assigns them to
 * QrPayPosterActivity's fields; unbind resets the four fields to null. With one argument, the root
 * is the activity window's decor view. Each lookup throws if its ID is absent or the view is not
 * of the expected type.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class QrPayPosterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any second unbind fail.
   */
  private QrPayPosterActivity target;

  public QrPayPosterActivity_ViewBinding(QrPayPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrPayPosterActivity_ViewBinding(QrPayPosterActivity target, View source) {
    this.target = target;

    target.btnDown = Utils.findRequiredViewAsType(source, R.id.qr_pay_poster_btn_down, "field 'btnDown'", Button.class);
    target.btnWx1 = Utils.findRequiredViewAsType(source, R.id.qr_pay_poster_btn_wx1, "field 'btnWx1'", Button.class);
    target.btnWx2 = Utils.findRequiredViewAsType(source, R.id.qr_pay_poster_btn_wx2, "field 'btnWx2'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.qr_pay_poster_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrPayPosterActivity target = this.target;
    // Thrown on a second call, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDown = null;
    target.btnWx1 = null;
    target.btnWx2 = null;
    target.imageView = null;
  }
}
