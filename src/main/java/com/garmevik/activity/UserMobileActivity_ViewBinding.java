/*
 * Binds the activity's RecyclerView field to the view with id user_mobile_recycler and clears it
 * on unbind; the view is looked up in the window's decor view unless another root is passed.
 */
package com.garmevik.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class UserMobileActivity_ViewBinding implements Unbinder {
    private UserMobileActivity target;

    public UserMobileActivity_ViewBinding(UserMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserMobileActivity_ViewBinding(UserMobileActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_mobile_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserMobileActivity target = this.target;
        // A second unbind call throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
