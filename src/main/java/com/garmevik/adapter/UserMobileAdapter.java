/*
 * Binds phone-contact rows with an avatar, a display name, a real name, a region and an
 * address-book remark line. The avatar and the row's button both forward taps to the child-click
 * listener.
 */
package com.garmevik.adapter;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbefen.ui.CircleImageView;
import com.garmevik.bean.UserMobileBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;

import java.util.List;

public class UserMobileAdapter extends BaseQuickAdapter<UserMobileBean, BaseViewHolder> {

    public UserMobileAdapter(int layoutResId, List<UserMobileBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMobileBean item) {

        CircleImageView imgHead;
        imgHead = helper.getView(R.id.item_user_mobile_img);
        // The avatar loads with img_im_default_head passed as the drawable argument.
        GlideUtils.loadImage(mContext, item.getAvatar(), imgHead, R.drawable.img_im_default_head);

        // The first line shows the IM name and falls back to the mobile number when the IM name is
        // empty; this TextUtils comes from ARouter's utils, not from android.text.
        helper.setText(R.id.item_user_mobile_text1, TextUtils.isEmpty(item.getIMName()) ? item.getMobile() : item.getIMName())
                .setText(R.id.item_user_mobile_text2, item.getName())
                .setText(R.id.item_user_mobile_text3, item.getRegion())
                .setText(R.id.item_user_mobile_text4, "通讯录好友:" + item.getRemarksName());

        helper.addOnClickListener(R.id.item_user_mobile_img);
        helper.addOnClickListener(R.id.item_user_mobile_btn);
    }
}
