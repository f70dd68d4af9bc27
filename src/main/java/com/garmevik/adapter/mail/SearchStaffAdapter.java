/*
 * Binds staff search results to the item_im layout.
 */
package com.garmevik.adapter.mail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.bean.backBean.SearchStoreNameBean;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

/**
 * 员工列表adapter
 */
public class SearchStaffAdapter extends BaseQuickAdapter<SearchStoreNameBean, BaseViewHolder> {

    public SearchStaffAdapter(List<SearchStoreNameBean> data) {
        super(R.layout.item_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStoreNameBean item) {
        ImageTextView img = helper.getView(R.id.item_im_forward_img);
        // Photo and user name go together to the avatar view, and the row label repeats the same
        // user name.
        img.setImgText(item.getPhotos(),item.getUserName());
        helper.setText(R.id.item_im_forward_text,item.getUserName());
    }
}
