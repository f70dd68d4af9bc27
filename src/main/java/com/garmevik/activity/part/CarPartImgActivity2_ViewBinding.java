/*
 * Binds CarPartImgActivity2's PhotoView and TextView by id from a root view and clears both fields
 * in unbind(); the one-argument constructor searches the window's decor view. A missing or wrongly
 * typed view makes the lookup throw, and calling unbind() twice throws IllegalStateException.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

import uk.co.senab.photoview.PhotoView;

public class CarPartImgActivity2_ViewBinding implements Unbinder {
  private CarPartImgActivity2 target;

  public CarPartImgActivity2_ViewBinding(CarPartImgActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPartImgActivity2_ViewBinding(CarPartImgActivity2 target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.car_part_img_photo, "field 'photoView'", PhotoView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.car_part_img_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPartImgActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.textView = null;
  }
}
