/*
 * Connects PartInfoActivity's two buttons and its nineteen detail rows to their layout views, and
 * clears them on unbind. The rows go into textList in id order, text1 to text19, and
 * PartInfoActivity.initData relies on that order when it fills rows by index. The one-argument
 * constructor searches the activity's whole window decor view. findRequiredViewAsType fails when
 * an id is missing or its view has another type, so the layout must contain all twenty-one ids.
 */
package com.garmevik.activity.part;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class PartInfoActivity_ViewBinding implements Unbinder {
    private PartInfoActivity target;

    public PartInfoActivity_ViewBinding(PartInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartInfoActivity_ViewBinding(PartInfoActivity target, View source) {
        this.target = target;

        // btnGo is bound here even though the activity hides it in initViews.
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.my_part_init_btn_price, "field 'btnGo'", Button.class);
        target.btnStore = Utils.findRequiredViewAsType(source, R.id.my_part_init_btn_store, "field 'btnStore'", Button.class);
        // The order of these lookups fixes each index: index 7 is text8, where initData writes the
        // price, and index 9 is text10, which it hides.
        target.textList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text1, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text2, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text3, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text4, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text5, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text6, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text7, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text8, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text9, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text10, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text11, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text12, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text13, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text14, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text15, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text16, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text17, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text18, "field 'textList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.my_part_init_text19, "field 'textList'", TextView.class));
    }

    @Override
    public void unbind() {
        PartInfoActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGo = null;
        target.btnStore = null;
        // Dropping the list releases all nineteen rows at once.
        target.textList = null;
    }
}
