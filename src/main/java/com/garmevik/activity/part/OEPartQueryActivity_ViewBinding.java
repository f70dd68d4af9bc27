/*
 * Connects OEPartQueryActivity's recycler view and query button to their layout views by resource
 * id, and clears them on unbind. The one-argument constructor searches the activity's whole window
 * decor view; findRequiredViewAsType fails when an id is missing or its view has another type.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class OEPartQueryActivity_ViewBinding implements Unbinder {
    private OEPartQueryActivity target;

    public OEPartQueryActivity_ViewBinding(OEPartQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OEPartQueryActivity_ViewBinding(OEPartQueryActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.oe_part_query_recycler, "field 'recyclerView'", RecyclerView.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.oe_part_query_btn, "field 'btnQuery'", Button.class);
    }

    @Override
    public void unbind() {
        OEPartQueryActivity target = this.target;
        // unbind can succeed only once, because target is nulled just below and a second call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnQuery = null;
    }
}
