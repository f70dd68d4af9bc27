/*
 * Binds three views of SettingMyInfoFragment by id from the given root into its package-private
 * fields, and clears them again on unbind. findRequiredViewAsType throws if a view is missing or
 * has another type.
 */
package com.garmevik.fragment.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.CustomMineItemView;
import com.garmevik.mobile.R;

public class SettingMyInfoFragment_ViewBinding implements Unbinder {
    private SettingMyInfoFragment target;

    public SettingMyInfoFragment_ViewBinding(SettingMyInfoFragment target, View source) {
        this.target = target;

        target.goText = Utils.findRequiredViewAsType(source, R.id.go_text, "field 'goText'", TextView.class);
        target.goText2 = Utils.findRequiredViewAsType(source, R.id.go_text2, "field 'goText2'", TextView.class);
        target.itemCancel = Utils.findRequiredViewAsType(source, R.id.setting_my_info_fragment_cancellation, "field 'itemCancel'", CustomMineItemView.class);
    }

    @Override
    public void unbind() {
        SettingMyInfoFragment target = this.target;
        // Nulling target on the first call makes any second unbind throw, instead of silently
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goText = null;
        target.goText2 = null;
        target.itemCancel = null;
    }
}
