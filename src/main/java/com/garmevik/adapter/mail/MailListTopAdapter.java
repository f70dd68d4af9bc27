/*
 * Binds contact-list header entries: each shows a label and an image resource from the bean, plus
 * a count badge.
 */
package com.garmevik.adapter.mail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.mail.MailTopAdapBean;
import com.garmevik.mobile.R;

import java.util.List;

/**
 * 通讯录
 */
public class MailListTopAdapter extends BaseQuickAdapter<MailTopAdapBean, BaseViewHolder> {

    public MailListTopAdapter(List<MailTopAdapBean> data) {
        // The layout is fixed here, so callers pass only the data.
        super(R.layout.topimg_bomtext_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MailTopAdapBean item) {
        helper.setText(R.id.bom_text, item.getStrMsg());
        ImageView img = helper.getView(R.id.top_img);
        img.setImageResource(item.getImgId());
        TextView topNumText = helper.getView(R.id.top_num);
        // Null, empty and "0" all hide the badge. Because the check compares text rather than
        // numbers, "00" or "3" are shown exactly as written.
        if (TextUtils.isEmpty(item.getStrNum()) || item.getStrNum().equals("0"))
            topNumText.setVisibility(View.GONE);
        else {
            topNumText.setVisibility(View.VISIBLE);
            topNumText.setText(item.getStrNum());
        }
    }
}
