/*
 * Binds the six info labels and the store button of the detail activity to their layout ids, and
 * releases them on unbind; views come from the window's decor view unless a root view is passed.
 * Each lookup is a required one, so a layout lacking any of these ids fails at bind time instead
 * of leaving a field null.
 */
package com.garmevik.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class UserMobileInfoActivity_ViewBinding implements Unbinder {
    private UserMobileInfoActivity target;

    public UserMobileInfoActivity_ViewBinding(UserMobileInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserMobileInfoActivity_ViewBinding(UserMobileInfoActivity target, View source) {
        this.target = target;

        target.textView1 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text3, "field 'textView3'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text4, "field 'textView4'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text5, "field 'textView5'", TextView.class);
        target.textView6 = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_text6, "field 'textView6'", TextView.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.user_mobile_info_btn, "field 'btnGo'", Button.class);
    }

    @Override
    public void unbind() {
        UserMobileInfoActivity target = this.target;
        // Unbinding twice throws, because the first call clears target. All seven view fields are
        // then nulled, so the activity no longer holds them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.textView4 = null;
        target.textView5 = null;
        target.textView6 = null;
        target.btnGo = null;
    }
}
