/*
 * Binds the views of SeeStoreInfoActivity: the constructors look up three text views and one image
 * view by id under a root view and store them in the activity's fields, and unbind clears those
 * fields exactly once.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class SeeStoreInfoActivity_ViewBinding implements Unbinder {
    private SeeStoreInfoActivity target;

    public SeeStoreInfoActivity_ViewBinding(SeeStoreInfoActivity target) {
        // With no root given, the activity window's decor view is searched, so the activity's
        // content has to be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SeeStoreInfoActivity_ViewBinding(SeeStoreInfoActivity target, View source) {
        this.target = target;

        target.textView1 = Utils.findRequiredViewAsType(source, R.id.see_store_info_text_1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.see_store_info_text_2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.see_store_info_text_3, "field 'textView3'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.see_store_info_img, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SeeStoreInfoActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.imageView = null;
    }
}
