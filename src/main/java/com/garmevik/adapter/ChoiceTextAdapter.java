/*
 * Renders each ItemTextBean as a single text chip whose background shows whether it is selected.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemTextBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ChoiceTextAdapter extends BaseQuickAdapter<ItemTextBean, BaseViewHolder> {

    public ChoiceTextAdapter(int layoutResId, List<ItemTextBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemTextBean item) {
        helper.setText(R.id.item_choice_text, item.getmName());
        // A background is set in both branches, so a recycled row never keeps the previous item's
        // look; isClick true picks the first drawable, false the blue one.
        helper.setBackgroundRes(R.id.item_choice_text, item.isClick() ? R.drawable.textview_biankuang_fen_fang2 : R.drawable.order_btn_blue);
    }
}
