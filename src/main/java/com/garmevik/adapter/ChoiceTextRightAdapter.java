/*
 * Renders each ItemTextBean as a name with a selected or unselected check image on the right,
 * driven by its isClick flag.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ChoiceTextRightAdapter extends BaseQuickAdapter<ItemTextBean, BaseViewHolder> {

    public ChoiceTextRightAdapter(int layoutResId, List<ItemTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemTextBean item) {
        helper.setText(R.id.item_choice_text_right_name, item.getmName());
        // The image is set in both cases, so flipping isClick and refreshing that position moves
        // the check mark, and recycled rows never show a stale state.
        helper.setImageResource(R.id.item_choice_text_right_img, item.isClick() ? R.drawable.nim_picker_image_selected : R.drawable.nim_picker_image_normal);
    }
}
