/*
 * Connects ScrapInfoActivity's view fields to the views in its layout and clears them again later.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * when an id is missing or the view has another type. unbind drops all the references and works
 * only once.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ScrapInfoActivity_ViewBinding implements Unbinder {
    private ScrapInfoActivity target;

    public ScrapInfoActivity_ViewBinding(ScrapInfoActivity target) {
        // The whole window is used as the search root, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills all ten view fields of the activity; from here on, the activity code may use them
     * without null checks.
     */
    public ScrapInfoActivity_ViewBinding(ScrapInfoActivity target, View source) {
        this.target = target;

        target.editPrice1 = Utils.findRequiredViewAsType(source, R.id.scrap_info_edit_price1, "field 'editPrice1'", EditText.class);
        target.editPrice2 = Utils.findRequiredViewAsType(source, R.id.scrap_info_edit_price2, "field 'editPrice2'", EditText.class);
        target.editPrice3 = Utils.findRequiredViewAsType(source, R.id.scrap_info_edit_price3, "field 'editPrice3'", EditText.class);
        target.editPrice4 = Utils.findRequiredViewAsType(source, R.id.scrap_info_edit_price4, "field 'editPrice4'", EditText.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.scrap_info_btn_go, "field 'btnGo'", Button.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.scrap_info_text_type, "field 'textType'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.scrap_info_text_time, "field 'textTime'", TextView.class);
        target.textBrand = Utils.findRequiredViewAsType(source, R.id.scrap_info_text_brand, "field 'textBrand'", TextView.class);
        target.textModel = Utils.findRequiredViewAsType(source, R.id.scrap_info_text_model, "field 'textModel'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrap_info_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScrapInfoActivity target = this.target;
        if (target == null) {
            // A second unbind call is rejected with an exception instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind see null and throw.
        this.target = null;

        target.editPrice1 = null;
        target.editPrice2 = null;
        target.editPrice3 = null;
        target.editPrice4 = null;
        target.btnGo = null;
        target.textType = null;
        target.textTime = null;
        target.textBrand = null;
        target.textModel = null;

        target.recyclerView = null;
    }
}
