/*
 * Shows each dictionary entry's value as a single line of text in item_textvieew; rows have no
 * selection state and no click targets.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.mobile.R;

import java.util.List;

public class PartDictsAdapter extends BaseQuickAdapter<DictsGroupBean, BaseViewHolder> {
    public PartDictsAdapter(int layoutResId, List<DictsGroupBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DictsGroupBean item) {
        helper.setText(R.id.item_textvieew, item.getValue());
    }
}
