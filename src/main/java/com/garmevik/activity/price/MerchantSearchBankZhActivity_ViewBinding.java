/*
 * Looks up the search screen's list, text field and button by id and stores them in the activity's
 * package-private fields; unbind clears them again. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. Each lookup throws,
 * naming the field, if the id is missing or the view has another type.
 */
package com.garmevik.activity.price;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MerchantSearchBankZhActivity_ViewBinding implements Unbinder {
    private MerchantSearchBankZhActivity target;

    public MerchantSearchBankZhActivity_ViewBinding(MerchantSearchBankZhActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantSearchBankZhActivity_ViewBinding(MerchantSearchBankZhActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_search_recycler, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.merchant_search_edit, "field 'editText'", EditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.merchant_search_btn, "field 'btnSearch'", Button.class);
    }

    @Override
    public void unbind() {
        MerchantSearchBankZhActivity target = this.target;
        // Unbinding works once: target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.editText = null;
        target.btnSearch = null;
    }
}
