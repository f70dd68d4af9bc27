/*
 * Shows part search results as single-line rows that hold only each inventory group's component
 * name; the bean's price, stock and other fields are not displayed.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * //================================================
 * //说明：配件搜索
 * //================================================
 */
public class SearchPartListAdapter extends BaseQuickAdapter<InventoriesGroupBean, BaseViewHolder> {

    public SearchPartListAdapter(int layoutResId, List<InventoriesGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoriesGroupBean item) {
        // This is the only field bound, so the row carries no price or stock information.
        helper.setText(R.id.item_textvieew, item.getComponentName());
    }
}
