/*
 * Binds inquiry-offer rows as five text lines: code, customer, customer type, area and date. Each
 * line is colored by read and expiry state. The first chained call writes all the texts and a
 * preliminary date color. The isRead branch below then sets the colors of all five lines again, so
 * its choice is what shows.
 */
package com.garmevik.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.ItemOfferBean;
import com.garmevik.mobile.R;

import java.util.List;

public class OfferItemAdapter extends BaseQuickAdapter<ItemOfferBean,BaseViewHolder> {
    public OfferItemAdapter(int layoutResId, List<ItemOfferBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemOfferBean item) {
        // Expiry is a literal comparison with "已过期": a match replaces the date with that word
        // instead of the occur time. getInvalidStatus must not be null, or equals throws.
        helper
                .setText(R.id.item_offer_text_1,"询价单号: "+item.getInquiryVoucherCode())
                .setText(R.id.item_offer_text_2,"询价客户: "+item.getCustomer())
                .setText(R.id.item_offer_text_3,"客户类型: "+item.getCustomerType())
                .setText(R.id.item_offer_text_4,"所在区域: "+item.getArea())
                .setText(R.id.item_offer_text_5,item.getInvalidStatus().equals("已过期")?"询价日期: 已过期" :"询价日期: " + item.getOccurTime())
                //如果过期，询价日期为红色，否则为默认字体颜色
                .setTextColor(R.id.item_offer_text_5,item.getInvalidStatus().equals("已过期")?mContext.getResources().getColor(R.color.btn_red):mContext.getResources().getColor(R.color.textDefault));

        // isRead is compared with the string "true". Read rows use the default color, except that
        // an expired date stays red.
        if(item.getIsRead().equals("true")){//已读后字体显示成默认颜色，否则红色
            helper
                    .setTextColor(R.id.item_offer_text_1,mContext.getResources().getColor(R.color.textDefault))
                    .setTextColor(R.id.item_offer_text_2,mContext.getResources().getColor(R.color.textDefault))
                    .setTextColor(R.id.item_offer_text_3,mContext.getResources().getColor(R.color.textDefault))
                    .setTextColor(R.id.item_offer_text_4,mContext.getResources().getColor(R.color.textDefault))
                    .setTextColor(R.id.item_offer_text_5,item.getInvalidStatus().equals("已过期")?mContext.getResources().getColor(R.color.btn_red):mContext.getResources().getColor(R.color.textDefault));
        }else {
            // Unread rows turn all five lines red, including the date, so an unread expired offer
            // differs from other unread ones only in its date text.
            helper
                    .setTextColor(R.id.item_offer_text_1,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_offer_text_2,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_offer_text_3,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_offer_text_4,mContext.getResources().getColor(R.color.textRed))
                    .setTextColor(R.id.item_offer_text_5,mContext.getResources().getColor(R.color.textRed));
        }
    }
}
