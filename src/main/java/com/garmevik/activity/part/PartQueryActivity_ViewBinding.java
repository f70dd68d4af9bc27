/*
 * Connects fourteen fields of PartQueryActivity to their layout views by resource id, and nulls
 * each of them on unbind. The fields cover the labels, the result list, the voice record controls
 * and text entry, the action buttons and two layout containers. The one-argument constructor
 * searches the activity's whole window decor view. findRequiredViewAsType fails when an id is
 * missing or its view has another type.
 */
package com.garmevik.activity.part;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartQueryActivity_ViewBinding implements Unbinder {
    private PartQueryActivity target;

    public PartQueryActivity_ViewBinding(PartQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartQueryActivity_ViewBinding(PartQueryActivity target, View source) {
        this.target = target;

        target.textVin = Utils.findRequiredViewAsType(source, R.id.part_query_text_vin, "field 'textVin'", TextView.class);
        target.textCar = Utils.findRequiredViewAsType(source, R.id.part_query_text_car, "field 'textCar'", TextView.class);
        target.textCopy = Utils.findRequiredViewAsType(source, R.id.part_query_text_copy, "field 'textCopy'", TextView.class);
        target.textInsurance = Utils.findRequiredViewAsType(source, R.id.part_query_text_insurance, "field 'textInsurance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.part_query_recycler, "field 'recyclerView'", RecyclerView.class);
        target.audioRecordBtn = Utils.findRequiredViewAsType(source, R.id.part_query_record_btn, "field 'audioRecordBtn'", Button.class);
        target.textRecord = Utils.findRequiredViewAsType(source, R.id.part_query_record_text, "field 'textRecord'", TextView.class);
        // The untyped lookup makes no class check, so any view with this id is accepted.
        target.audioAnimLayout = Utils.findRequiredView(source, R.id.layoutPlayAudio, "field 'audioAnimLayout'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.part_query_record_edit, "field 'editText'", EditText.class);
        target.textModel = Utils.findRequiredViewAsType(source, R.id.part_query_text_car_model, "field 'textModel'", TextView.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.part_query_btn_go, "field 'btnGo'", Button.class);
        target.btnVoice = Utils.findRequiredViewAsType(source, R.id.part_query_record_btn_query, "field 'btnVoice'", Button.class);
        target.linBom = Utils.findRequiredViewAsType(source, R.id.part_query_bom_lin, "field 'linBom'", LinearLayout.class);
        target.relativeBom = Utils.findRequiredViewAsType(source, R.id.part_query_bom_relative, "field 'relativeBom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PartQueryActivity target = this.target;
        // unbind can succeed only once, because target is nulled below and a second call then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled, so the activity holds no views after
        // unbinding.
        target.textVin = null;
        target.textCar = null;
        target.textCopy = null;
        target.textInsurance = null;
        target.recyclerView = null;
        target.audioRecordBtn = null;
        target.textRecord = null;
        target.audioAnimLayout = null;
        target.editText = null;
        target.textModel = null;
        target.btnGo = null;
        target.btnVoice = null;
        target.linBom = null;
        target.relativeBom = null;
    }
}
