/*
 * Shows one inquiry per row as five labelled text lines; the invalid status decides both the date
 * text and its colour.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.mobile.R;

import java.util.List;

public class ItemIssueAdapter extends BaseQuickAdapter<ItemOfferBean, BaseViewHolder> {

    public ItemIssueAdapter(int layoutResId, List<ItemOfferBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemOfferBean item) {
        // When the status equals the expired marker "已过期", the date line shows that the inquiry
        // has expired instead of showing the occur time.
        helper.setText(R.id.item_offer_text_1, "询价单号: " + item.getInquiryVoucherCode())
                .setText(R.id.item_offer_text_2, "供应商: " + item.getCompanyName())
                .setText(R.id.item_offer_text_3, "供应商类型: " + item.getCustomerType())
                .setText(R.id.item_offer_text_4, "所在区域: " + item.getAddress())
                .setText(R.id.item_offer_text_5, item.getInvalidStatus().equals("已过期") ? "询价日期: 已过期" : "询价日期: " + item.getOccurTime());

        // The colour is set in both branches (btn_red when expired, textDefault otherwise), so a
        // recycled row does not keep red text from an expired item.
        helper.setTextColor(R.id.item_offer_text_5, item.getInvalidStatus().equals("已过期") ? mContext.getResources().getColor(R.color.btn_red) : mContext.getResources().getColor(R.color.textDefault));
    }
}
