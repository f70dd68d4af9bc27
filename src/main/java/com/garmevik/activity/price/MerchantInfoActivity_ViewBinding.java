/*
 * Looks up sixteen views of a MerchantInfoActivity (fourteen MultipleItemView rows, an ImageView
 * and a Button) and stores them in the activity's fields. unbind later clears those same fields.
 * All lookups happen in the constructor, so the activity's layout must already be set when it
 * runs. Each binding object can be unbound only once.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private MerchantInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole window content.
     */
    public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantInfoActivity_ViewBinding(MerchantInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is missing from the
        // layout or the view is not of the given class, so a renamed layout id must also be
        // changed here.
        target.itemView1 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item1, "field 'itemView1'", MultipleItemView.class);
        target.itemView2 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item2, "field 'itemView2'", MultipleItemView.class);
        target.itemView3 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item3, "field 'itemView3'", MultipleItemView.class);
        target.itemView4 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item4, "field 'itemView4'", MultipleItemView.class);
        target.itemView5 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item5, "field 'itemView5'", MultipleItemView.class);
        target.itemView6 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item6, "field 'itemView6'", MultipleItemView.class);
        target.itemView7 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item7, "field 'itemView7'", MultipleItemView.class);
        target.itemView8 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item8, "field 'itemView8'", MultipleItemView.class);
        target.itemView9 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item9, "field 'itemView9'", MultipleItemView.class);
        target.itemView10 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item10, "field 'itemView10'", MultipleItemView.class);
        target.itemView11 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item11, "field 'itemView11'", MultipleItemView.class);
        target.itemView12 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item12, "field 'itemView12'", MultipleItemView.class);
        target.itemView13 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item13, "field 'itemView13'", MultipleItemView.class);
        target.itemView14 = Utils.findRequiredViewAsType(source, R.id.merchant_info_item14, "field 'itemView14'", MultipleItemView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add, "field 'imageView'", ImageView.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.merchant_info_btn_go, "field 'btnGo'", Button.class);
    }

    @Override
    public void unbind() {
        // Keeps a local copy before clearing this.target, so the fields can still be nulled after
        // the binding is marked cleared; a second unbind call throws IllegalStateException.
        MerchantInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field, in the order they were assigned, drops the activity's
        // references to its views.
        target.itemView1 = null;
        target.itemView2 = null;
        target.itemView3 = null;
        target.itemView4 = null;
        target.itemView5 = null;
        target.itemView6 = null;
        target.itemView7 = null;
        target.itemView8 = null;
        target.itemView9 = null;
        target.itemView10 = null;
        target.itemView11 = null;
        target.itemView12 = null;
        target.itemView13 = null;
        target.itemView14 = null;
        target.imageView = null;
        target.btnGo = null;
    }
}
