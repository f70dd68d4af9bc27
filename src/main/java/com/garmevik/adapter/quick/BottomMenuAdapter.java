/*
 * Binds a list of bottom-menu entries to rows built from the given layout, writing each entry's
 * text into the menu_item view; it adds no click handling of its own.
 */
package com.garmevik.adapter.quick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.quick.BottomMenuBean;
import com.garmevik.mobile.R;

import java.util.List;

public class BottomMenuAdapter extends BaseQuickAdapter<BottomMenuBean, BaseViewHolder> {
    public BottomMenuAdapter(int layoutResId, List<BottomMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BottomMenuBean item) {
        helper.setText(R.id.menu_item, item.getText());
    }
}
