/*
 * Binds the activity's two contact text views from a root view, which defaults to the window's
 * decor view, and Butter Knife throws if either required id is missing or has the wrong type.
 * unbind nulls both fields and drops the target.
 */
package com.garmevik.im.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class UserInfoActivity2_ViewBinding implements Unbinder {
    private UserInfoActivity2 target;

    public UserInfoActivity2_ViewBinding(UserInfoActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity2_ViewBinding(UserInfoActivity2 target, View source) {
        this.target = target;

        target.textContact = Utils.findRequiredViewAsType(source, R.id.user_info_bom_text_contact, "field 'textContact'", TextView.class);
        target.textBomPhone = Utils.findRequiredViewAsType(source, R.id.user_info_bom_text_phone, "field 'textBomPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity2 target = this.target;
        // A second unbind call fails because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textContact = null;
        target.textBomPhone = null;
    }
}
