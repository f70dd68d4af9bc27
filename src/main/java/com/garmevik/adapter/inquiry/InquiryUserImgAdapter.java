package com.garmevik.adapter.inquiry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.SortModel;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

/**
 * The chosen recipients (friends or groups) shown on the inquiry screen: head picture, or the
 * name's initials when there is none, and the name below it.
 */
public class InquiryUserImgAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {

    public InquiryUserImgAdapter(int layoutResId, List<SortModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        ImageTextView head = helper.getView(R.id.item_inquiry_user_head);
        head.setImgText(item.getImgUrl(), item.getName());
        helper.setText(R.id.item_inquiry_user_name, item.getName());
    }
}
