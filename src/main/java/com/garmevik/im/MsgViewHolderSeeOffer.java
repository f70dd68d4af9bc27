/*
 * Shows a quote message in the chat list from its SeeOfferAttachment. bindContentView first clears
 * the time, price and item list. When an inquiry id is present it shows the quote time, the number
 * of kinds and the total, and parses the listMsg JSON array into CustomerSeeOfferBean rows. Item
 * taps and row taps post a UIKitEventBus event with the inquiry id: 21 when the attachment's imKey
 * equals the current user's, else 22. That is the reverse of the inquiry holder's mapping.
 */
package com.garmevik.im;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbefen.utils.JsonUtils;
import com.garmevik.im.adapter.CustomerSeeOfferAdapter;
import com.garmevik.im.bean.CustomerSeeOfferBean;
import com.garmevik.im.bean.SeeOfferAttachment;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 报价
 */

public class MsgViewHolderSeeOffer extends MsgViewHolderBase {
    private RecyclerView recyclerView;
    private TextView textTime;
    private TextView textPrice;
    private RelativeLayout relativeLayout;
    /**
     * Rebuilt on each bind that yields parsed items, and left as is otherwise.
     */
    private CustomerSeeOfferAdapter offerAdapter;
    private SeeOfferAttachment seeOfferAttachment;

    public MsgViewHolderSeeOffer(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
            textTime = view.findViewById(R.id.customer_im_time);
            textPrice = view.findViewById(R.id.customer_im_price);
            recyclerView = view.findViewById(R.id.customer_im_recycler);
            relativeLayout = view.findViewById(R.id.customer_im_relative);
    }

    @Override
    protected void bindContentView() {
        // Without an attachment the views keep their previous contents and the row listener is not
        // set.
        if(message.getAttachment() == null) return;

        seeOfferAttachment = (SeeOfferAttachment) message.getAttachment();
        //报价
        textTime.setText("");
        textPrice.setText("");
        // These resets run before the inquiry id check, so an offer without an id shows blank
        // fields instead of an earlier message's data.
        recyclerView.setAdapter(null);
        if(!TextUtils.isEmpty(seeOfferAttachment.getInquiryId())) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            textTime.setText("报价时间: "+ seeOfferAttachment.getTime());
            // Float.parseFloat throws on a null or non-numeric price. For example, "12.5" becomes
            // 12.5f before JsonUtils.getPrice formats it after the "¥" sign.
            textPrice.setText("种类: " + seeOfferAttachment.getTypeNum() + "    合计: ¥" + JsonUtils.getPrice(Float.parseFloat(seeOfferAttachment.getPrice())));



            // fastjson maps each array element onto a CustomerSeeOfferBean.
            List<CustomerSeeOfferBean> customerSeeOfferBeans = JSON.parseArray(seeOfferAttachment.getListMsg(), CustomerSeeOfferBean.class);
            // A null parse result leaves the list without an adapter, as it was cleared above.
            if(customerSeeOfferBeans != null) {
                offerAdapter = new CustomerSeeOfferAdapter(customerSeeOfferBeans);
                recyclerView.setAdapter(offerAdapter);
                offerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    // The current user's own imKey sends 21 here, the opposite of
                    // MsgViewHolderInquiry.
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //判断是报价人报价或询价人报价   报价人是21 询价人是22
                        if (seeOfferAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                            EventBus.getDefault().post(new UIKitEventBus(21,seeOfferAttachment.getInquiryId()));
                        else
                            EventBus.getDefault().post(new UIKitEventBus(22,seeOfferAttachment.getInquiryId()));
                    }
                });
            }
        }



        // Set on every bind with an attachment, even when the inquiry id is empty, so the row
        // stays tappable.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击刷新MessagesFragmen中询价列表
                Log.e("sssd","------" + seeOfferAttachment.getImKey());
                // getImKey must be non-null or this comparison throws before any event is posted.
                if (seeOfferAttachment.getImKey().equals(MySelfInfo.getInstance().getImKey()))
                    EventBus.getDefault().post(new UIKitEventBus(21,seeOfferAttachment.getInquiryId()));
                else
                    EventBus.getDefault().post(new UIKitEventBus(22,seeOfferAttachment.getInquiryId()));

            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.cust_im_see_offer;
    }
}
