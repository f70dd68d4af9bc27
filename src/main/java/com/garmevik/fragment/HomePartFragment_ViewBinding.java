/*
 * Connects HomePartFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source with a required, type-checked lookup and
 * assigns the view to the matching field. processClick's ids therefore refer to these same views.
 * unbind nulls target and all eight fields.
 */
package com.garmevik.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class HomePartFragment_ViewBinding implements Unbinder {
    private HomePartFragment target;

    public HomePartFragment_ViewBinding(HomePartFragment target, View source) {
        this.target = target;

        // Each lookup needs its id present in source as the given type; the text passed in names
        // the field for the error report.
        target.editText = Utils.findRequiredViewAsType(source, R.id.home_part_edit, "field 'editText'", EditText.class);
        target.btnVin = Utils.findRequiredViewAsType(source, R.id.home_part_btn_vin, "field 'btnVin'", Button.class);
        target.textOePart = Utils.findRequiredViewAsType(source, R.id.home_part_text_2, "field 'textOePart'", TextView.class);
        target.imgOePart = Utils.findRequiredViewAsType(source, R.id.home_part_img_2, "field 'imgOePart'", ImageView.class);
        target.imgCar = Utils.findRequiredViewAsType(source, R.id.home_part_img_1, "field 'imgCar'", ImageView.class);
        target.textCar = Utils.findRequiredViewAsType(source, R.id.home_part_text_1, "field 'textCar'", TextView.class);
        target.imgVin = Utils.findRequiredViewAsType(source, R.id.home_part_img_photo, "field 'imgVin'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_part_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomePartFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editText = null;
        target.btnVin = null;
        target.textOePart = null;
        target.imgOePart = null;
        target.imgCar = null;
        target.textCar = null;
        target.imgVin = null;
        target.recyclerView = null;
    }
}
