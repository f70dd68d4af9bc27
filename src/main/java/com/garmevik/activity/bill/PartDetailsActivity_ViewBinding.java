/*
 * Connects each view field of PartDetailsActivity to its view in the inflated layout, and clears
 * those fields again when the screen is torn down. The constructor looks up every id under the
 * given root, fails at once if a view is missing or has another type, and builds the three row
 * lists in the fixed order the activity reads by index. unbind sets every field to null and may
 * run only once per binding.
 */
package com.garmevik.activity.bill;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomItemView;
import com.garmevik.mobile.R;

public class PartDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which sets this to null to mark the binding as cleared.
     */
    private PartDetailsActivity target;

    public PartDetailsActivity_ViewBinding(PartDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public PartDetailsActivity_ViewBinding(PartDetailsActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is absent or the view has
        // another class.
        target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.part_details_banner, "field 'bgaBanner'", BGABanner.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_title, "field 'textTitle'", TextView.class);
        target.textStockNum = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_stock_num, "field 'textStockNum'", TextView.class);
        target.linGone = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_lin, "field 'linGone'", LinearLayout.class);
        target.linMore = Utils.findRequiredViewAsType(source, R.id.part_details_new_lin_more, "field 'linMore'", LinearLayout.class);
        target.textMemo = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_ComponentMemo, "field 'textMemo'", TextView.class);
        target.stockMemo = Utils.findRequiredViewAsType(source, R.id.part_details_new_text_stock_memo, "field 'stockMemo'", TextView.class);
        target.btnBomAdd = Utils.findRequiredViewAsType(source, R.id.part_details_btn_bom_add, "field 'btnBomAdd'", Button.class);
        target.imgAddImg = Utils.findRequiredViewAsType(source, R.id.part_details_btn_add_img, "field 'imgAddImg'", Button.class);
        target.mNoIme = Utils.findRequiredViewAsType(source, R.id.part_details_no_img, "field 'mNoIme'", ImageView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.part_details_top_layout, "field 'topLayout'", BaseTopLayout.class);
        // The list order must match the index order used by onSetPartData: code, name, unit,
        // origin, brand, vehicle mode.
        target.topTextList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_code, "field 'topTextList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_name, "field 'topTextList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_unit, "field 'topTextList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_origin, "field 'topTextList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_brand, "field 'topTextList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_vehicle_mode, "field 'topTextList'", CustomItemView.class));
        // Twelve entries; onSetPartData hides index 3 (cost price) and index 11 (supplier) without
        // the matching permissions, so reordering would hide the wrong rows.
        target.bomList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_store, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_quantity, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_dynamic, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_CostPrice, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_FeeCostPrice, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_SellPrice, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_WholesalePrice, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_Repository, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_Location, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_age, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_WarrantyPeriod, "field 'bomList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_Supplier, "field 'bomList'", CustomItemView.class));
        // Thirteen entries, one for each extra row from gone_1 to gone_13, in the same order
        // onSetPartData fills them.
        target.goneList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_1, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_2, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_3, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_4, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_5, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_6, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_7, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_8, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_9, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_10, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_11, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_12, "field 'goneList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.part_details_new_text_gone_13, "field 'goneList'", CustomItemView.class));
    }

    @Override
    public void unbind() {
        PartDetailsActivity target = this.target;
        // A second call finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its target before it clears the fields, so a repeat call fails the
        // check above.
        this.target = null;

        // After these lines the activity's view fields are null, so the activity must not read
        // them again.
        target.bgaBanner = null;
        target.textTitle = null;
        target.textStockNum = null;
        target.linGone = null;
        target.linMore = null;
        target.textMemo = null;
        target.stockMemo = null;
        target.btnBomAdd = null;
        target.imgAddImg = null;
        target.mNoIme = null;
        target.topLayout = null;
        target.topTextList = null;
        target.bomList = null;
        target.goneList = null;
    }
}
