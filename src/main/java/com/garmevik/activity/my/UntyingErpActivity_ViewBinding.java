/*
 * Binds UntyingErpActivity's button field to the view with id bind_btn_go, searching the window
 * decor view by default. unbind clears that field and throws if it is called a second time. The
 * activity looks up its three text inputs itself in initViews.
 */
package com.garmevik.activity.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class UntyingErpActivity_ViewBinding implements Unbinder {
    private UntyingErpActivity target;

    public UntyingErpActivity_ViewBinding(UntyingErpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UntyingErpActivity_ViewBinding(UntyingErpActivity target, View source) {
        this.target = target;

        target.btnGo = Utils.findRequiredViewAsType(source, R.id.bind_btn_go, "field 'btnGo'", Button.class);
    }

    @Override
    public void unbind() {
        UntyingErpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnGo = null;
    }
}
