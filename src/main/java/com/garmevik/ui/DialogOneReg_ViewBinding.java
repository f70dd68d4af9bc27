/*
 * Binds DialogOneReg's three annotated views and later clears them: a constructor looks up each
 * one by id under a root view, and unbind sets the fields back to null.
 */
package com.garmevik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class DialogOneReg_ViewBinding implements Unbinder {
    private DialogOneReg target;

    public DialogOneReg_ViewBinding(DialogOneReg target) {
        // With no root given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DialogOneReg_ViewBinding(DialogOneReg target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.textReg1 = Utils.findRequiredViewAsType(source, R.id.one_reg_text_1, "field 'textReg1'", TextView.class);
        target.textReg2 = Utils.findRequiredViewAsType(source, R.id.one_reg_text_2, "field 'textReg2'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.one_reg_check, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        DialogOneReg target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textReg1 = null;
        target.textReg2 = null;
        target.checkBox = null;
    }
}
