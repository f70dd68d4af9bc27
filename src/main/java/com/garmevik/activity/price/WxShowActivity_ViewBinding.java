/*
 * Binds WxShowActivity's save button and image view from the given root, which is the window's
 * decor view when only the activity is passed, and resets both fields to null in unbind. Either
 * lookup throws if its view is absent or of another type, and a second unbind throws because the
 * target has already been cleared.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class WxShowActivity_ViewBinding implements Unbinder {
  private WxShowActivity target;

  public WxShowActivity_ViewBinding(WxShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxShowActivity_ViewBinding(WxShowActivity target, View source) {
    this.target = target;

    target.btnSave = Utils.findRequiredViewAsType(source, R.id.wx_show_btn_save, "field 'btnSave'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.wx_show_wx_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WxShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.imageView = null;
  }
}
