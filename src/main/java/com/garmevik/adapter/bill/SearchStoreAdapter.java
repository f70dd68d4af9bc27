/*
 * Binds customer search results: the customer-supplier name on the first line, and the contact's
 * name with telephone and mobile on the second, using the same view ids as the logistics search
 * rows.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.CustomerListBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * //================================================
 * //说明：客户搜索
 * //================================================
 */
public class SearchStoreAdapter extends BaseQuickAdapter<CustomerListBean, BaseViewHolder> {


    public SearchStoreAdapter(int layoutResId, List<CustomerListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerListBean item) {
        helper.setText(R.id.item_search_store_name, item.getCustomerSupplier());
        // Contact, telephone and mobile are joined with four and then three spaces into one text
        // line.
        helper.setText(R.id.item_search_store_user, item.getContactor() + "    " + item.getTelephone() + "   " + item.getMobile());

    }
}
