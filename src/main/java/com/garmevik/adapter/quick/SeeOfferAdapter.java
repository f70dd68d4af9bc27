/*
 * Lists quote entries, one row each, showing the quoter's avatar and name, a friend or non-friend
 * tag, the quote's age, the number of kinds and a summed price. The row's part details are copied
 * into a new list that backs a nested SeeOfferItemAdapter, which is created again on each bind.
 * Avatar taps are passed to the adapter's item-child click listener.
 */
package com.garmevik.adapter.quick;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.JsonUtils;
import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.quick.ImQuoteDetailInfoListGroupBean;
import com.garmevik.bean.quick.ImQuoteListGroupBean;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeeOfferAdapter extends BaseQuickAdapter<ImQuoteListGroupBean, BaseViewHolder> {

    private List<ImQuoteListGroupBean> list;

    public SeeOfferAdapter(int layoutResId, List<ImQuoteListGroupBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImQuoteListGroupBean item) {

        // 头像和昵称
        final ImageTextView mMsgItemImgtext;
        mMsgItemImgtext = (ImageTextView) helper.getView(R.id.quick_item_img_text);
        mMsgItemImgtext.setImgText(item.getImQuoteItem().getHeadImg(), item.getImQuoteItem().getImName());
        helper.setText(R.id.tv_quick_item_name, item.getImQuoteItem().getImName());
        // 好友 非好友
        boolean isFrend = item.getImQuoteItem().isFrend();
        helper.setText(R.id.tv_quick_item_source, "(" + (isFrend ? "好友" : "非好友") + ")");

        // A new list is filled so the nested adapter does not hold the bean's own detail list.
        List<ImQuoteDetailInfoListGroupBean> mDetailList = new ArrayList<>();
        // 配件详情列表
        mDetailList.addAll(item.getImQuoteItem().getImQuoteDetailInfoListGroup());

        // 问价时间
        String occurTime = item.getImQuoteItem().getOccurTime();
        SimpleDateFormat simpleDateFormatStart = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date dateStartTime = simpleDateFormatStart.parse(occurTime);
            long time = dateStartTime.getTime();
            long timeSuccess = System.currentTimeMillis() - time;
            SimpleDateFormat sdf = new SimpleDateFormat("yy年MM月dd日");
            String sysTime = sdf.format(dateStartTime);
            // Integer division by 259,200,000 ms exceeds 1 only from six days on, so older quotes
            // show a date and newer ones a relative age.
            helper.setText(R.id.before_time, (timeSuccess / (72 * 60 * 60 * 1000) > 1) ? sysTime : TimeUtils.longTimeToDay(timeSuccess) + "前");
        } catch (
                ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.before_time, "");
        }

        double price = 0.0;
        // Sums every non-empty quote price as a double; "12.5", "" and "7" give 19.5, which
        // JsonUtils.getPrice formats for display.
        for (int i = 0; i < mDetailList.size(); i++) {
            String quotePrice = mDetailList.get(i).getQuotePrice();
            if (!TextUtils.isEmpty(quotePrice)) {
                price += Double.parseDouble(quotePrice);
            }
        }

        // 种类和总价
        helper.setText(R.id.type_and_count,
                "种类: " + (TextUtils.isEmpty(item.getImQuoteItem().getQuoteCount()) ? "" : item.getImQuoteItem().getQuoteCount()) +
                        "    合计: ¥ " + JsonUtils.getPrice(price));

        // A fresh nested adapter and layout manager are set on each bind, with nested scrolling
        // turned off.
        SeeOfferItemAdapter seeOfferItemAdapter = new SeeOfferItemAdapter(R.layout.item_see_offer_recycler_child, mDetailList);

        RecyclerView itemOfferRecycler = (RecyclerView) helper.getView(R.id.item_offer_recycler);
        itemOfferRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        itemOfferRecycler.setAdapter(seeOfferItemAdapter);
        seeOfferItemAdapter.bindToRecyclerView(itemOfferRecycler);
        itemOfferRecycler.setNestedScrollingEnabled(false);

        helper.addOnClickListener(R.id.msg_img);    // 头像点击
    }
}
