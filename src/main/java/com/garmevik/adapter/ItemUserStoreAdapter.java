/*
 * Shows each UserStoreBean as one MultipleItemView row, with the user name on the left and the
 * store on the right.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.UserStoreBean;
import com.garmevik.mobile.R;
import com.garmevik.ui.jsonview.MultipleItemView;

import java.util.List;

public class ItemUserStoreAdapter extends BaseQuickAdapter<UserStoreBean, BaseViewHolder> {

    public ItemUserStoreAdapter(int layoutResId, List<UserStoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserStoreBean item) {
        // The custom view has setters for its two sides, so the values pass straight through
        // without formatting.
        MultipleItemView mItem = (MultipleItemView) helper.getView(R.id.item_user_store_item);
        mItem.setLeftText(item.getUserName());
        mItem.setRightText(item.getStore());
    }
}
