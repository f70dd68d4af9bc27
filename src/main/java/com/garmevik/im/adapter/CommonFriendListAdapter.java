/*
 * Binds user info to a row with an image and a name, preferring the contact alias for display. The
 * alias is looked up once per row and used both for the text head, when there is no avatar, and
 * for the label.
 */
package com.garmevik.im.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 群成员
 * 联系人
 */

public class CommonFriendListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    public CommonFriendListAdapter(List<UserInfo> data) {
        super(R.layout.item_im, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageTextView imageTextView = helper.getView(R.id.item_im_forward_img);
        String alias = NimUIKit.getContactProvider().getAlias(item.getAccount());  // 获取联系人别名
        // Example: no avatar and alias "Boss" gives a text head and label of "Boss"; with an
        // avatar URL the image loads, but the label still shows "Boss".
        if (item.getAvatar() == null || item.getAvatar().equals("")) {
            if (TextUtils.isEmpty(alias)) {
                imageTextView.setTextHead(item.getName());
            } else {
                imageTextView.setTextHead(alias);
            }
        } else {
            imageTextView.setImgUrl(item.getAvatar());
        }
        if (TextUtils.isEmpty(alias)) {
            helper.setText(R.id.item_im_forward_text, item.getName());
        } else {
            helper.setText(R.id.item_im_forward_text, alias);
        }

    }

}
