/*
 * Binds a horizontal strip of title tabs. Each title is drawn in mainColor when its item's isCk is
 * 1, and in black_33 otherwise.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.PartListHorBean;
import com.garmevik.mobile.R;

import java.util.List;

public class PartListHorAdapter extends BaseQuickAdapter<PartListHorBean, BaseViewHolder> {

    public PartListHorAdapter(int layoutResId, List<PartListHorBean> data) {
        super(layoutResId, data);
    }

    public int ckItem = -1;

    @Override
    protected void convert(BaseViewHolder helper, PartListHorBean item) {
        helper.setText(R.id.part_list_hor_recycler_text, item.getTitle());
        helper.setTextColor(R.id.part_list_hor_recycler_text, mContext.getResources().getColor(
                item.getIsCk() == 1 ? R.color.mainColor : com.telbefen.R.color.black_33));
    }

    /**
     * Redraws every row. The highlight comes from each item's isCk, so callers update the items'
     * flags before calling this.
     */
    public void setCkItem(int item) {
        notifyDataSetChanged();
    }
}
