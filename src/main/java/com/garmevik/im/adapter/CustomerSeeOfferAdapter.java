/*
 * Shows quote entries as a title and a price, with the price formatted by JsonUtils.getPrice.
 */
package com.garmevik.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.garmevik.im.bean.CustomerSeeOfferBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 客服-看报价-适配器
 */

public class CustomerSeeOfferAdapter extends BaseQuickAdapter<CustomerSeeOfferBean, BaseViewHolder> {

    private List<CustomerSeeOfferBean> mList;

    public CustomerSeeOfferAdapter(List<CustomerSeeOfferBean> data) {
        super(R.layout.customer_im_see_offer_item, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerSeeOfferBean item) {
        helper.setText(R.id.customer_im_see_offer_text_title, item.getTitle());
        // Example: "12.5" becomes 12.5f before formatting. The string must be a valid float,
        // because Float.parseFloat throws NumberFormatException otherwise.
        float price  = Float.parseFloat(item.getPrice());
        helper.setText(R.id.customer_im_see_offer_text_price, JsonUtils.getPrice(price));
    }
}
