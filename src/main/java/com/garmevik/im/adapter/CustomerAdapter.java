/*
 * Binds AutoPartBean entries to the shared item_im row. The nick is the label, and also the text
 * head when the avatar is null or empty; otherwise the avatar URL is loaded.
 */
package com.garmevik.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

/**
 * 消息
 * 最新人员列表
 */

public class CustomerAdapter extends BaseQuickAdapter<AutoPartBean, BaseViewHolder> {

    public CustomerAdapter(List<AutoPartBean> data) {
        super(R.layout.item_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPartBean item) {
        ImageTextView imageTextView = helper.getView(R.id.item_im_forward_img);

        // Same avatar-or-text fallback as the other item_im adapters, but with no alias lookup.
        if (item.getAvatar() != null && !item.getAvatar().equals("")) {
            imageTextView.setImgUrl(item.getAvatar());
        } else {
            imageTextView.setTextHead(item.getNick());
        }
        helper.setText(R.id.item_im_forward_text, item.getNick());
    }
}
