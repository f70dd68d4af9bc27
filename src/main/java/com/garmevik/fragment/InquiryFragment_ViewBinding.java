/*
 * Fills InquiryFragment's view fields from its inflated layout and releases them on unbind. The
 * two bottom texts are gathered into textList in a fixed order: index 0 is inquiry_bom_text_one
 * and index 1 is inquiry_bom_text_two, which initListener relies on. unbind nulls target and every
 * field.
 */
package com.garmevik.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.garmevik.mobile.R;

public class InquiryFragment_ViewBinding implements Unbinder {
    private InquiryFragment target;

    public InquiryFragment_ViewBinding(InquiryFragment target, View source) {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.inquiry_edit, "field 'editText'", EditText.class);
        target.bomLin = Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin, "field 'bomLin'", LinearLayout.class);
        target.mPanelLayout = Utils.findRequiredViewAsType(source, R.id.bom_lin_send, "field 'mPanelLayout'", KPSwitchFSPanelLinearLayout.class);
        // Both lookups report under the field name textList, so a missing id is named by the list
        // rather than by its index.
        target.textList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_one, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_two, "field 'textList'", TextView.class));
    }

    @Override
    public void unbind() {
        InquiryFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editText = null;
        target.bomLin = null;
        target.mPanelLayout = null;
        target.textList = null;
    }
}
