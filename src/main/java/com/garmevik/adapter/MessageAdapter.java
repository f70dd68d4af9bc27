/*
 * Lists SMS templates by number only; none of the bean's fields are shown.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.part.ItemMessageBean;
import com.garmevik.mobile.R;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<ItemMessageBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<ItemMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemMessageBean item) {
        // The number is the layout position plus one, so the first row reads as template 1; it
        // shifts when rows move, and header views would shift it too.
        helper.setText(R.id.item_text_right_name, "短信模板" + (helper.getLayoutPosition() + 1));
    }
}
