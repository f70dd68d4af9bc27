/*
 * Binds each label string into item_quick_label_text; BaseQuickAdapter inflates and recycles the
 * rows and calls convert once per bound row.
 */
package com.garmevik.adapter.quick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * The labels of an inquiry, one small tag per label.
 */
public class QuickLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout passed in must hold a TextView item_quick_label_text for convert to fill.
     */
    public QuickLabelAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_quick_label_text, item);
    }
}
