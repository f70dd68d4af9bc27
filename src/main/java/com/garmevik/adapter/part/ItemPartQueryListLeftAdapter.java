/*
 * Shows each ItemVoiceDistOne as its component name in a single-layout list. The only interaction
 * is the row image, which goes to the host's item-child-click listener.
 */
package com.garmevik.adapter.part;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * The layout is supplied by the caller and must contain both ids used below.
 */
public class ItemPartQueryListLeftAdapter extends BaseQuickAdapter<ItemVoiceDistOne, BaseViewHolder> {
    public ItemPartQueryListLeftAdapter(int layoutResId, List<ItemVoiceDistOne> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemVoiceDistOne item) {
        helper.setText(R.id.item_part_query_left_text, item.getComponentName());
        helper.addOnClickListener(R.id.item_part_query_left_img);
    }
}
