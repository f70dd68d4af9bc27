/*
 * Looks up the edit screen's views by id under a root view and stores them in the activity's
 * fields. The form rows are grouped into three lists, and their order fixes the indexes the
 * activity uses. unbind clears those fields once, and a second call throws.
 */
package com.garmevik.activity.partadmin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomEditItemView;
import com.telbefen.ui.CustomItemView;
import com.telbefen.ui.CustomPriceEditItemView;
import com.garmevik.mobile.R;

public class StockPartEditActivity_ViewBinding implements Unbinder {
    private StockPartEditActivity target;

    public StockPartEditActivity_ViewBinding(StockPartEditActivity target) {
        // When no root is given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public StockPartEditActivity_ViewBinding(StockPartEditActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the view is missing or has another
        // type.
        target.bomBtn = Utils.findRequiredViewAsType(source, R.id.stock_part_edit_bom_btn, "field 'bomBtn'", Button.class);
        target.editMemo = Utils.findRequiredViewAsType(source, R.id.stock_part_edit_bom_memo, "field 'editMemo'", EditText.class);
        target.textTop = Utils.findRequiredViewAsType(source, R.id.stock_part_edit_top_text, "field 'textTop'", TextView.class);
        // List order matters: item_1 becomes index 0 (quantity) and item_8 becomes index 1
        // (warranty).
        target.editList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_1, "field 'editList'", CustomEditItemView.class),
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_8, "field 'editList'", CustomEditItemView.class));
        target.priceList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_2, "field 'priceList'", CustomPriceEditItemView.class),
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_3, "field 'priceList'", CustomPriceEditItemView.class),
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_4, "field 'priceList'", CustomPriceEditItemView.class),
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_5, "field 'priceList'", CustomPriceEditItemView.class));
        // item_6 and item_7 become warehouse and location, the same ids that processClick switches
        // on.
        target.itemList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_6, "field 'itemList'", CustomItemView.class),
                Utils.findRequiredViewAsType(source, R.id.stock_part_edit_item_7, "field 'itemList'", CustomItemView.class));
    }

    @Override
    public void unbind() {
        StockPartEditActivity target = this.target;
        // Because target is cleared right after this check, any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bomBtn = null;
        target.editMemo = null;
        target.textTop = null;
        target.editList = null;
        target.priceList = null;
        target.itemList = null;
    }
}
