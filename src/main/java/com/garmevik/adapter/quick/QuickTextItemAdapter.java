package com.garmevik.adapter.quick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * The text lines of an inquiry (the parts between "^"), one row per line.
 */
public class QuickTextItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickTextItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_quick_text_item, item);
    }
}
