/*
 * Butter Knife binding that looks up six views by id in a root view and stores them in
 * CarCodeDistinguishActivity's fields, then clears them again on unbind. The single-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.parkingwang.keyboard.view.InputView;

public class CarCodeDistinguishActivity_ViewBinding implements Unbinder {
  private CarCodeDistinguishActivity target;

  public CarCodeDistinguishActivity_ViewBinding(CarCodeDistinguishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarCodeDistinguishActivity_ViewBinding(CarCodeDistinguishActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is of another type; the
    // quoted field name goes into that error message.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.car_code_dist_layout, "field 'topLayout'", BaseTopLayout.class);
    target.btnCarCode = Utils.findRequiredViewAsType(source, R.id.car_code_dist_btn, "field 'btnCarCode'", Button.class);
    target.imgCar = Utils.findRequiredViewAsType(source, R.id.car_code_dist_btn_img, "field 'imgCar'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_part_recycler3, "field 'recyclerView'", RecyclerView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", InputView.class);
    target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.lock_type, "field 'lockTypeButton'", Button.class);
  }

  @Override
  public void unbind() {
    CarCodeDistinguishActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.btnCarCode = null;
    target.imgCar = null;
    target.recyclerView = null;
    target.mInputView = null;
    target.lockTypeButton = null;
  }
}
