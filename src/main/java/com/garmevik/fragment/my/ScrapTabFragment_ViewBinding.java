/*
 * Butter Knife binding for ScrapTabFragment. The constructor fills recyclerView and refreshLayout
 * from the inflated view, and findRequiredViewAsType throws if either id is missing or has the
 * wrong type. unbind clears both fields and the stored target.
 */
package com.garmevik.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class ScrapTabFragment_ViewBinding implements Unbinder {
    private ScrapTabFragment target;

    @UiThread
    public ScrapTabFragment_ViewBinding(ScrapTabFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scrap_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.scrap_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScrapTabFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call is detected
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
