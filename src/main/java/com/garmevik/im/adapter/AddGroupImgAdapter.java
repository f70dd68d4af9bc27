/*
 * Shows each account ID as a buddy avatar in the contact selection cell, leaving image loading to
 * HeadImageView.loadBuddyAvatar; unlike AddGroupAdapter, it has no trailing add or delete cells.
 */
package com.garmevik.im.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class AddGroupImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mActivity;

    public AddGroupImgAdapter(Context mActivity, List<String> data) {
        super(R.layout.nim_contact_select_area_item, data);
        this.mActivity = mActivity;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        HeadImageView imageView = helper.getView(R.id.contact_select_area_image);
        imageView.loadBuddyAvatar(item);
    }

}
