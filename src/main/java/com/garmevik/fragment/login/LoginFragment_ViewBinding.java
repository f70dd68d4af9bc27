/*
 * Assigns the nine LoginFragment views annotated with @BindView by looking each one up in the root
 * view by id and type. Butter Knife's findRequiredViewAsType fails at once if a view is missing or
 * has another type. unbind hands the references back by nulling them, and it may run only once per
 * binding.
 */
package com.garmevik.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

/**
 * Keeps the fragment only between construction and unbind.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        target.updateLin = Utils.findRequiredViewAsType(source, R.id.update_lin, "field 'updateLin'", LinearLayout.class);
        target.editIp = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'editIp'", EditText.class);
        // The field names do not follow the ids: editCode2 is bound to R.id.edit_code and
        // editCode3 to R.id.edit_code2.
        target.editCode2 = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode2'", EditText.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.login_update, "field 'btnUpdate'", Button.class);
        target.editIp2 = Utils.findRequiredViewAsType(source, R.id.edit_ip2, "field 'editIp2'", EditText.class);
        target.editCode3 = Utils.findRequiredViewAsType(source, R.id.edit_code2, "field 'editCode3'", EditText.class);
        target.textWeb1 = Utils.findRequiredViewAsType(source, R.id.one_reg_text_5, "field 'textWeb1'", TextView.class);
        target.textWeb2 = Utils.findRequiredViewAsType(source, R.id.one_reg_text_6, "field 'textWeb2'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.one_reg_check1, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the destroyed layout.
        target.updateLin = null;
        target.editIp = null;
        target.editCode2 = null;
        target.btnUpdate = null;
        target.editIp2 = null;
        target.editCode3 = null;
        target.textWeb1 = null;
        target.textWeb2 = null;
        target.checkBox = null;

    }
}
