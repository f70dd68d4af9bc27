/*
 * Connects the merchant info screen to its layout. The constructor looks up each of the 38 view
 * fields, linUser included, by id and stores it in the activity. unbind sets them all back to
 * null. The two lists must stay in step whenever a field is added or removed.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantSeeInfoActivity_ViewBinding implements Unbinder {
    private MerchantSeeInfoActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public MerchantSeeInfoActivity_ViewBinding(MerchantSeeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, with the quoted field name in the message, when the id is missing under
     * source or its view is not of the requested class; the first failure stops the remaining
     * bindings.
     */
    public MerchantSeeInfoActivity_ViewBinding(MerchantSeeInfoActivity target, View source) {
        this.target = target;

        // Rows 1–18 map in order to merchant_reg_info_item1 through item18.
        target.itemView1 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item1, "field 'itemView1'", MultipleItemView.class);
        target.itemView2 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item2, "field 'itemView2'", MultipleItemView.class);
        target.itemView3 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item3, "field 'itemView3'", MultipleItemView.class);
        target.itemView4 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item4, "field 'itemView4'", MultipleItemView.class);
        target.itemView5 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item5, "field 'itemView5'", MultipleItemView.class);
        target.itemView6 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item6, "field 'itemView6'", MultipleItemView.class);
        target.itemView7 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item7, "field 'itemView7'", MultipleItemView.class);
        target.itemView8 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item8, "field 'itemView8'", MultipleItemView.class);
        target.itemView9 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item9, "field 'itemView9'", MultipleItemView.class);
        target.itemView10 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item10, "field 'itemView10'", MultipleItemView.class);
        target.itemView11 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item11, "field 'itemView11'", MultipleItemView.class);
        target.itemView12 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item12, "field 'itemView12'", MultipleItemView.class);
        target.itemView13 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item13, "field 'itemView13'", MultipleItemView.class);
        target.itemView14 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item14, "field 'itemView14'", MultipleItemView.class);
        target.itemView15 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item15, "field 'itemView15'", MultipleItemView.class);
        target.itemView16 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item16, "field 'itemView16'", MultipleItemView.class);
        target.itemView17 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item17, "field 'itemView17'", MultipleItemView.class);
        target.itemView18 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item18, "field 'itemView18'", MultipleItemView.class);
        // Rows 19–26 map to the user_item ids with an offset of 18: itemView19 is user_item1 and
        // itemView26 is user_item8.
        target.itemView19 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item1, "field 'itemView19'", MultipleItemView.class);
        target.itemView20 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item2, "field 'itemView20'", MultipleItemView.class);
        target.itemView21 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item3, "field 'itemView21'", MultipleItemView.class);
        target.itemView22 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item4, "field 'itemView22'", MultipleItemView.class);
        target.itemView23 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item5, "field 'itemView23'", MultipleItemView.class);
        target.itemView24 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item6, "field 'itemView24'", MultipleItemView.class);
        target.itemView25 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item7, "field 'itemView25'", MultipleItemView.class);
        target.itemView26 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_user_item8, "field 'itemView26'", MultipleItemView.class);
        // image1–image7 map one to one to img_add1–img_add7.
        target.image1 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add3, "field 'image3'", ImageView.class);
        target.image4 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add4, "field 'image4'", ImageView.class);
        target.image5 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add5, "field 'image5'", ImageView.class);
        target.image6 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add6, "field 'image6'", ImageView.class);
        target.image7 = Utils.findRequiredViewAsType(source, R.id.merchant_info_img_add7, "field 'image7'", ImageView.class);
        // image8–image11 map to user_img_add1–user_img_add4, an offset of 7.
        target.image8 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add1, "field 'image8'", ImageView.class);
        target.image9 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add2, "field 'image9'", ImageView.class);
        target.image10 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add3, "field 'image10'", ImageView.class);
        target.image11 = Utils.findRequiredViewAsType(source, R.id.merchant_info_user_img_add4, "field 'image11'", ImageView.class);
        // linUser is the container that MerchantSeeInfoActivity hides when the private bank name
        // is empty.
        target.linUser = Utils.findRequiredViewAsType(source, R.id.merchant_see_info_user_lin, "field 'linUser'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local so the fields can still be cleared after the binding drops
        // its own reference.
        MerchantSeeInfoActivity target = this.target;
        // Unbinding works once: target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity no longer holds the
        // views after unbinding.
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
        target.itemView15 = null;
        target.itemView16 = null;
        target.itemView17 = null;
        target.itemView18 = null;
        target.itemView19 = null;
        target.itemView20 = null;
        target.itemView21 = null;
        target.itemView22 = null;
        target.itemView23 = null;
        target.itemView24 = null;
        target.itemView25 = null;
        target.itemView26 = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.image5 = null;
        target.image6 = null;
        target.image7 = null;
        target.image8 = null;
        target.image9 = null;
        target.image10 = null;
        target.image11 = null;
        target.linUser = null;
    }
}
