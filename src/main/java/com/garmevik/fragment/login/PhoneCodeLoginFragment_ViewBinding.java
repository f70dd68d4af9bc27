/*
 * Binds the fragment's widget fields to views in the inflated layout. The constructor looks up
 * each required view by ID in source, casts it, and assigns it to the target's field, failing if a
 * view is missing or has the wrong type. Unbind reverses this by nulling each field.
 */
package com.garmevik.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PhoneCodeLoginFragment_ViewBinding implements Unbinder {
    private PhoneCodeLoginFragment target;

    public PhoneCodeLoginFragment_ViewBinding(PhoneCodeLoginFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message raised when the view is absent
        // or mistyped.
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.bt_get_code, "field 'btnCode'", Button.class);
        target.editUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'editUser'", EditText.class);
        target.editPw = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'editPw'", EditText.class);
        target.textAuto = Utils.findRequiredViewAsType(source, R.id.forget_password_text_auto, "field 'textAuto'", TextView.class);
        target.textRegister = Utils.findRequiredViewAsType(source, R.id.register_text_auto, "field 'textRegister'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btnLogin'", Button.class);

        target.textWeb1 =  Utils.findRequiredViewAsType(source, R.id.one_reg_text_3, "field 'textWeb1'", TextView.class);
        target.textWeb2 =  Utils.findRequiredViewAsType(source, R.id.one_reg_text_4, "field 'textWeb2'", TextView.class);
        target.checkBox =  Utils.findRequiredViewAsType(source, R.id.one_reg_check2, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PhoneCodeLoginFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fields is what the timer's btnCode null checks in the fragment rely on
        // after unbinding.
        target.btnCode = null;
        target.editUser = null;
        target.editPw = null;
        target.textAuto = null;
        target.textRegister = null;
        target.btnLogin = null;

        target.textWeb1  = null;
        target.textWeb2  = null;
        target.checkBox  = null;
    }
}
