/*
 * Binds the voice-ordering list as an expandable tree. Type 0 rows are parent parts with a radio
 * image, and type 1 rows are child parts prefixed with "》》" and a check image. Tapping a parent
 * row toggles its own expansion directly, while both images are child-click targets handled by the
 * host.
 */
package com.garmevik.adapter.part;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garmevik.bean.part.ItemVoiceDistOne;
import com.garmevik.bean.part.ItemVoiceDistTwo;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 语音配单适配器
 */
public class ItemVoiceDistAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ItemVoiceDistAdapter(List<MultiItemEntity> data) {
        super(data);
        // Entities must report 0 for ItemVoiceDistOne and 1 for ItemVoiceDistTwo, or the casts in
        // convert fail.
        addItemType(0, R.layout.item_voice_dist_1);
        addItemType(1, R.layout.item_voice_dist_2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:

                final ItemVoiceDistOne one = (ItemVoiceDistOne) item;
                holder.setText(R.id.item_voice_dist_text, one.getComponentName());
                holder.setImageResource(R.id.item_voice_dist_img, one.isCk() ?
                 R.drawable.check_radio_on_img : R.drawable.check_radio_off_img);
                // The whole row toggles expansion; the radio image is a separate child-click
                // target.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time because expanding or collapsing other parents shifts
                        // this row's position.
                        int adapterPosition = holder.getAdapterPosition();
                        if (one.isExpanded()) {
                            collapse(adapterPosition);
                        } else {
                            expand(adapterPosition);
                        }
                    }
                });
                break;

            case 1:

                // Not final, since no listener captures it.
                ItemVoiceDistTwo two = (ItemVoiceDistTwo) item;
                holder.setText(R.id.item_voice_dist_2_text, "》》" + two.getComponentName());
                holder.setImageResource(R.id.item_voice_dist_2_img, two.isCk() ?
                 R.drawable.nim_picker_orignal_checked : R.drawable.nim_picker_image_normal);

                break;
        }

        // Both ids are registered on every row regardless of type.
        holder.addOnClickListener(R.id.item_voice_dist_img);
        holder.addOnClickListener(R.id.item_voice_dist_2_img);
    }
}
