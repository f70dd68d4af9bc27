/*
 * Binds one salesperson contact row per item: a one-character avatar text, the name, and three
 * contact lines for phone, QQ and WeChat. Each contact line is hidden when its data is empty. The
 * phone, QQ and WeChat text views are registered for child clicks so the host screen can respond
 * to them.
 */
package com.garmevik.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.StroeSaleBean;
import com.garmevik.mobile.R;

import java.util.List;

public class StoreInfoSaleAdapter extends BaseQuickAdapter<StroeSaleBean, BaseViewHolder> {

    public StoreInfoSaleAdapter(int layoutResId, List<StroeSaleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StroeSaleBean item) {
        LinearLayout lin1, lin2, lin3;
        // The head text is the name's last character; for example, "abc" gives "c". The emptiness
        // check skips null or empty names, where length() - 1 would be -1.
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.item_store_info_sale_text_head,
                    item.getUserName().substring(item.getUserName().length() - 1, item.getUserName().length()));
        }
        helper.setText(R.id.item_store_info_sale_text_name, item.getUserName());
        lin1 = helper.getView(R.id.item_store_info_sale_lin1);
        lin2 = helper.getView(R.id.item_store_info_sale_lin2);
        lin3 = helper.getView(R.id.item_store_info_sale_lin3);

        // The phone line stays visible when either the mobile or the telephone value is present.
        // Its text prefers the mobile number and falls back to the telephone number.
        if (TextUtils.isEmpty(item.getMobile())
                && TextUtils.isEmpty(item.getTelephone())) {
            lin1.setVisibility(View.GONE);
        } else {
            lin1.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_store_info_sale_text_mobile,
                TextUtils.isEmpty(item.getMobile()) ? item.getTelephone() : item.getMobile());
        if (TextUtils.isEmpty(item.getQQ())) {
            lin2.setVisibility(View.GONE);
        } else {
            lin2.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_store_info_sale_text_qq, item.getQQ());
        // The WeChat line's visibility depends only on whether a QR image URL exists; this method
        // sets no WeChat text.
        if (TextUtils.isEmpty(item.getWeChatQRUrl())) {
            lin3.setVisibility(View.GONE);
        } else {
            lin3.setVisibility(View.VISIBLE);
        }

        // These three views forward taps to the child-click listener, and a view that is gone
        // cannot be tapped.
        helper.addOnClickListener(R.id.item_store_info_sale_text_wx);
        helper.addOnClickListener(R.id.item_store_info_sale_text_mobile);
        helper.addOnClickListener(R.id.item_store_info_sale_text_qq);
    }
}
