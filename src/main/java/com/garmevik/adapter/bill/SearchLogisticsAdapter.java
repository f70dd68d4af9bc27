/*
 * Binds a logistics-company search result, with the company name on one line and the contact
 * person, telephone and mobile joined on the second.
 */
package com.garmevik.adapter.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.LogisticsListBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * //================================================
 * //说明：物流公司搜索
 * //================================================
 */
public class SearchLogisticsAdapter extends BaseQuickAdapter<LogisticsListBean, BaseViewHolder> {


    public SearchLogisticsAdapter(int layoutResId, List<LogisticsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsListBean item) {
        helper.setText(R.id.item_search_store_name, item.getLogistic());
        // Contact, telephone and mobile are joined with four and then three spaces into one text
        // line.
        helper.setText(R.id.item_search_store_user, item.getContactor() + "    " + item.getTelephone() + "   " + item.getMobile());

    }
}
