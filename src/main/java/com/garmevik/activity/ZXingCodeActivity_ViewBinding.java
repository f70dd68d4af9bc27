/*
 * Binds the flashlight button of ZXingCodeActivity by its id and clears that field again on
 * unbind.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ZXingCodeActivity_ViewBinding implements Unbinder {
  private ZXingCodeActivity target;

  public ZXingCodeActivity_ViewBinding(ZXingCodeActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZXingCodeActivity_ViewBinding(ZXingCodeActivity target, View source) {
    this.target = target;

    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.qr_code_btn_open, "field 'btnOpen'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZXingCodeActivity target = this.target;
    // A second unbind throws, since the first drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpen = null;
  }
}
