/*
 * Lists ItemVoiceDistOne names and shows the row image only for checked items.
 */
package com.garmevik.adapter.part;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemPartQueryListRightAdapter extends BaseQuickAdapter<ItemVoiceDistOne, BaseViewHolder> {
    public ItemPartQueryListRightAdapter(int layoutResId, List<ItemVoiceDistOne> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemVoiceDistOne item) {
        helper.setText(R.id.item_part_query_right_text, item.getComponentName());
        ImageView img = helper.getView(R.id.item_part_query_right_img);
        // GONE rather than INVISIBLE, so an unchecked row leaves no gap. The click id is
        // registered anyway but cannot be tapped while hidden.
        img.setVisibility(item.isCk() ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.item_part_query_right_img);
    }
}
