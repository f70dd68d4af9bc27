/*
 * Binds the single RecyclerView of a MerchantRecordActivity from its window and clears it on
 * unbind, which may run only once.
 */
package com.garmevik.activity.price;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MerchantRecordActivity_ViewBinding implements Unbinder {
    private MerchantRecordActivity target;

    public MerchantRecordActivity_ViewBinding(MerchantRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantRecordActivity_ViewBinding(MerchantRecordActivity target, View source) {
        this.target = target;

        // Throws an exception naming mRecyclerView if the id is missing or the view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_record_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw.
        MerchantRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
