/*
 * Implements ButterKnife's Unbinder for CarInsuranceActivity: the constructor looks up four
 * TextViews by id in a root view and stores them in the activity's fields, and unbind() sets those
 * same fields back to null.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class CarInsuranceActivity_ViewBinding implements Unbinder {
  private CarInsuranceActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public CarInsuranceActivity_ViewBinding(CarInsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarInsuranceActivity_ViewBinding(CarInsuranceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name only labels that error.
    target.textVin = Utils.findRequiredViewAsType(source, R.id.car_insurance_text_vin, "field 'textVin'", TextView.class);
    target.textCopy = Utils.findRequiredViewAsType(source, R.id.car_insurance_text_copy, "field 'textCopy'", TextView.class);
    target.textModel = Utils.findRequiredViewAsType(source, R.id.car_insurance_text_car_model, "field 'textModel'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.car_insurance_text_car_time, "field 'textTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CarInsuranceActivity target = this.target;
    // A second unbind() call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVin = null;
    target.textCopy = null;
    target.textModel = null;
    target.textTime = null;
  }
}
