/*
 * Renders payment options as text chips whose look follows isCk.
 */
package com.garmevik.adapter.part;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.part.ItemPayBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemPayAdapter extends BaseQuickAdapter<ItemPayBean, BaseViewHolder> {
    public ItemPayAdapter(int layoutResId, List<ItemPayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemPayBean item) {
        helper.setText(R.id.item_choice_text, item.getName());
        // A selected option gets the textview_biankuang_fen_fang2 background and white text, and
        // an unselected one gets order_btn_blue with mainColor text.
        helper.setBackgroundRes(R.id.item_choice_text, item.isCk() ? R.drawable.textview_biankuang_fen_fang2 : R.drawable.order_btn_blue);
        helper.setTextColor(R.id.item_choice_text, item.isCk() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.mainColor));
    }
}
