/*
 * Lists searchable parts by name with a checked or unchecked image taken from isCk.
 */
package com.garmevik.adapter.part;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 搜索配件适配器
 */
public class ItemSearchPartAdapter extends BaseQuickAdapter<ItemVoiceDistOne, BaseViewHolder> {
    public ItemSearchPartAdapter(int layoutResId, List<ItemVoiceDistOne> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemVoiceDistOne item) {
        helper.setText(R.id.item_choice_text_right_name, item.getComponentName());
        helper.setImageResource(R.id.item_choice_text_right_img, item.isCk() ? R.drawable.nim_picker_image_selected : R.drawable.nim_picker_image_normal);
        // Toggling happens in the host's child-click listener, which is expected to flip isCk and
        // refresh the row.
        helper.addOnClickListener(R.id.item_choice_text_right_img);
    }
}
