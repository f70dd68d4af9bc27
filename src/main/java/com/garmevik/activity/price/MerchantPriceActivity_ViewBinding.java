/*
 * Looks up the amount input and the four buttons of a MerchantPriceActivity in its window and
 * assigns them to its fields; unbind, allowed once, nulls the same five fields.
 */
package com.garmevik.activity.price;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.NumEditText;

public class MerchantPriceActivity_ViewBinding implements Unbinder {
    private MerchantPriceActivity target;

    public MerchantPriceActivity_ViewBinding(MerchantPriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MerchantPriceActivity_ViewBinding(MerchantPriceActivity target, View source) {
        this.target = target;

        // An absent id, or a view of another class, raises an exception that names the quoted
        // field.
        target.editText = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_edit, "field 'editText'", NumEditText.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_go, "field 'btnGo'", Button.class);
        target.btnQr = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_qr, "field 'btnQr'", Button.class);
        target.btnPhone = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_phone, "field 'btnPhone'", Button.class);
        target.btnAli = Utils.findRequiredViewAsType(source, R.id.merchant_price_btn_ali, "field 'btnAli'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // IllegalStateException.
        MerchantPriceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.btnGo = null;
        target.btnQr = null;
        target.btnPhone = null;
        target.btnAli = null;
    }
}
