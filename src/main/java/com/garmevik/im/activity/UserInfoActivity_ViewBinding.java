/*
 * The constructor looks up both views in source, the window's decor view by default, and stores
 * them on the target. unbind clears both fields and can run only once.
 */
package com.garmevik.im.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

/**
 * Binds the two contact TextViews (shown when no profile is found) onto UserInfoActivity's
 * package-visible fields, as UserInfoActivity2_ViewBinding does for UserInfoActivity2.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches the whole window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view is not a TextView; the quoted field
        // name appears in that error.
        target.textContact = Utils.findRequiredViewAsType(source, R.id.user_info_bom_text_contact, "field 'textContact'", TextView.class);
        target.textBomPhone = Utils.findRequiredViewAsType(source, R.id.user_info_bom_text_phone, "field 'textBomPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textContact = null;
        target.textBomPhone = null;
    }
}
