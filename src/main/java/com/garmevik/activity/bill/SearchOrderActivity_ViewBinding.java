/*
 * Connects SearchOrderActivity's view fields to views found under a root view, and sends taps on
 * the cancel button to onClickView. The one-argument constructor uses the activity window's decor
 * view as that root. Every lookup is required, so a missing id or a view of the wrong type throws
 * instead of leaving a field null. unbind nulls the same fields and removes the click listener. A
 * second call throws IllegalStateException because target has already been cleared.
 */
package com.garmevik.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class SearchOrderActivity_ViewBinding implements Unbinder {
    private SearchOrderActivity target;

    /**
     * Holds the cancel button so unbind can detach its listener.
     */
    private View view2131298883;

    public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_store_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'editText'", ClearEditText.class);
        target.userRecycler = Utils.findRequiredViewAsType(source, R.id.search_parts_user_recycler, "field 'userRecycler'", RecyclerView.class);
        target.userText = Utils.findRequiredViewAsType(source, R.id.search_parts_user_text, "field 'userText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search_store_btn_cancel, "method 'onClickView'");
        view2131298883 = view;
        // The debouncing listener ignores repeated taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.editText = null;
        target.userRecycler = null;
        target.userText = null;

        view2131298883.setOnClickListener(null);
        view2131298883 = null;
    }
}
