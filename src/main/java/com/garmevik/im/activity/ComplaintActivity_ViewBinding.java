/*
 * Fills and clears the eight CustomMineItemView fields of ComplaintActivity, ids
 * user_info_complaint_1 to user_info_complaint_8, under Butter Knife's Unbinder contract. The
 * one-argument constructor looks the views up in the window's decor view. findRequiredViewAsType
 * throws when a view is missing or has the wrong type. Binding happens in the constructor and
 * release in unbind.
 */
package com.garmevik.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomMineItemView;
import com.garmevik.mobile.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComplaintActivity_ViewBinding(ComplaintActivity target, View source) {
        this.target = target;

        target.itemView1 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_1, "field 'itemView1'", CustomMineItemView.class);
        target.itemView2 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_2, "field 'itemView2'", CustomMineItemView.class);
        target.itemView3 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_3, "field 'itemView3'", CustomMineItemView.class);
        target.itemView4 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_4, "field 'itemView4'", CustomMineItemView.class);
        target.itemView5 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_5, "field 'itemView5'", CustomMineItemView.class);
        target.itemView6 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_6, "field 'itemView6'", CustomMineItemView.class);
        target.itemView7 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_7, "field 'itemView7'", CustomMineItemView.class);
        target.itemView8 = Utils.findRequiredViewAsType(source, R.id.user_info_complaint_8, "field 'itemView8'", CustomMineItemView.class);
    }

    @Override
    public void unbind() {
        ComplaintActivity target = this.target;
        // The target is nulled before its fields, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references once unbound.
        target.itemView1 = null;
        target.itemView2 = null;
        target.itemView3 = null;
        target.itemView4 = null;
        target.itemView5 = null;
        target.itemView6 = null;
        target.itemView7 = null;
        target.itemView8 = null;
    }
}
