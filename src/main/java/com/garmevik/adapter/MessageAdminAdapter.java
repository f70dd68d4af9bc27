/*
 * Lists admin messages with a title and formatted time, and shows an unread marker image.
 */
package com.garmevik.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.utils.TimeUtils;
import com.garmevik.bean.MessageAdminBean;
import com.garmevik.mobile.R;

import java.util.List;

public class MessageAdminAdapter extends BaseQuickAdapter<MessageAdminBean, BaseViewHolder> {

    public MessageAdminAdapter(int layoutResId, List<MessageAdminBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAdminBean item) {
        helper.setText(R.id.item_message_admin_text_title, item.getTitle())
                .setText(R.id.item_message_admin_text_time, TimeUtils.onStringToDate(item.getOccurTime()));
        ImageView mImg = (ImageView) helper.getView(R.id.item_message_admin_img);
        // Only the exact string "True" counts as read and hides the marker; any other value,
        // including "true" or "False", keeps the marker visible.
        mImg.setVisibility(item.getIsRead().equals("True") ? View.GONE : View.VISIBLE);
    }
}
