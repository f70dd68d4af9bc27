/*
 * Binds each AutoPartBean to one list row. The avatar is loaded through GlideUtils with a default
 * head image as placeholder, and name, company and city fill the text fields. Three child views
 * are registered for clicks, so the host screen handles those taps through the adapter's
 * item-child click callback.
 */
package com.garmevik.adapter;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.ui.CircleImageView;
import com.garmevik.bean.AutoPartBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class AutoPartAdapter extends BaseQuickAdapter<AutoPartBean, BaseViewHolder> {
    public AutoPartAdapter(int layoutResId, List<AutoPartBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPartBean item) {
        CircleImageView mImg = (CircleImageView) helper.getView(R.id.item_auto_im_img);
        GlideUtils.loadImage(mContext, item.getAvatar(), mImg, R.drawable.img_im_default_head);
        // An empty or null name shows a fixed placeholder label instead of a blank field.
        helper.setText(R.id.item_auto_im_text_name, TextUtils.isEmpty(item.getName()) ? "未设置" : item.getName())
                .setText(R.id.item_auto_im_text_store, item.getCompanyName())
                .setText(R.id.item_auto_im_text_address, item.getCity());
        helper.addOnClickListener(R.id.item_auto_im_btn_im);
        helper.addOnClickListener(R.id.item_auto_im_img);
        helper.addOnClickListener(R.id.item_auto_im_btn_add);
    }
}
