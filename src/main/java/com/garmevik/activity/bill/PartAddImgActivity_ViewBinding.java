/*
 * Binds the part_add_img_recycler view to the activity's mRecyclerView field, failing if the
 * layout lacks that view, and clears the field again on unbind.
 */
package com.garmevik.activity.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartAddImgActivity_ViewBinding implements Unbinder {
    private PartAddImgActivity target;

    public PartAddImgActivity_ViewBinding(PartAddImgActivity target) {
        // Uses the window's decor view as the root in which the recycler is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public PartAddImgActivity_ViewBinding(PartAddImgActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.part_add_img_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PartAddImgActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
