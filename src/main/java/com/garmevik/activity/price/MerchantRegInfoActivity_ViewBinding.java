/*
 * Finds the 28 views of a MerchantRegInfoActivity and writes them into the activity's fields. They
 * are nineteen numbered MultipleItemView rows, a type row, a text view, two layouts, two check
 * boxes, a button, an image and an edit field. unbind reverses this once, nulling each field and
 * the stored target, after which the binding cannot be reused.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

public class MerchantRegInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it stays non-null until unbind, and the null check in unbind relies on
     * that.
     */
    private MerchantRegInfoActivity target;

    public MerchantRegInfoActivity_ViewBinding(MerchantRegInfoActivity target) {
        // Searches the window's decor view, so the ids may sit anywhere in the window's content.
        this(target, target.getWindow().getDecorView());
    }

    public MerchantRegInfoActivity_ViewBinding(MerchantRegInfoActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class raises an exception
        // whose message uses the quoted field name. A layout that drops one row therefore breaks
        // binding for the whole screen.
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
        target.itemView19 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item19, "field 'itemView19'", MultipleItemView.class);
        // The type row uses its own id rather than a numbered one, so it is assigned separately
        // from itemView1 to itemView19.
        target.itemType = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_item_type, "field 'itemType'", MultipleItemView.class);
        // These ids carry no merchant_reg_info prefix, so the layout must provide top_text_gone,
        // lin_check_gone1 and lin_check_gone2 under exactly those names.
        target.textGone = Utils.findRequiredViewAsType(source, R.id.top_text_gone, "field 'textGone'", TextView.class);
        target.linGone1 = Utils.findRequiredViewAsType(source, R.id.lin_check_gone1, "field 'linGone1'", LinearLayout.class);
        target.linGone2 = Utils.findRequiredViewAsType(source, R.id.lin_check_gone2, "field 'linGone2'", LinearLayout.class);
        // The check boxes and button use the prefixed ids; btnGo is bound to the id ending in
        // btn_go1, not btn_go.
        target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_check1, "field 'checkBox1'", CheckBox.class);
        target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_check2, "field 'checkBox2'", CheckBox.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.merchant_reg_info_btn_go1, "field 'btnGo'", Button.class);
        // The image and the edit field share the ori_mobile id naming and are looked up as
        // ImageView and EditText.
        target.imgOri = Utils.findRequiredViewAsType(source, R.id.merchant_img_ori_mobile, "field 'imgOri'", ImageView.class);
        target.editOri = Utils.findRequiredViewAsType(source, R.id.merchant_edit_ori_mobile, "field 'editOri'", EditText.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the member, so a repeated call sees null and
        // throws IllegalStateException, while the first call can still reach the activity.
        MerchantRegInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is set back to null here; a field added to one
        // list must be added to the other.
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
        target.itemType = null;
        target.textGone = null;
        target.linGone1 = null;
        target.linGone2 = null;
        target.checkBox1 = null;
        target.checkBox2 = null;
        target.btnGo = null;
        target.imgOri = null;
        target.editOri = null;
    }
}
