package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * A list of plain texts, one per row (past VINs, plates or OE codes, replacement codes). The row
 * layout is the caller's choice; it must hold the TextView item_textvieew.
 */
public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_textvieew, item);
    }
}
