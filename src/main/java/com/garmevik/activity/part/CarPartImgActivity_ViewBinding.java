/*
 * ButterKnife binding for CarPartImgActivity: looks up the DragPhotoView and two TextViews in the
 * given root view, assigns them to the activity's fields, and nulls them again in unbind(), which
 * throws if called a second time.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.wingsofts.dragphotoview.DragPhotoView;

public class CarPartImgActivity_ViewBinding implements Unbinder {
  private CarPartImgActivity target;

  public CarPartImgActivity_ViewBinding(CarPartImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarPartImgActivity_ViewBinding(CarPartImgActivity target, View source) {
    this.target = target;

    // The view under this id must be a DragPhotoView here, while CarPartImgActivity2 binds the
    // same id name as a PhotoView in its own layout.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.car_part_img_photo, "field 'photoView'", DragPhotoView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.car_part_img_text, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.car_part_img_text2, "field 'textView2'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPartImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.textView = null;
    target.textView2 = null;
  }
}
