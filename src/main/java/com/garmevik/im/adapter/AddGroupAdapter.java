/*
 * Binds a list of account IDs to avatar cells in which the last one or two positions are action
 * icons, not members. With isRemove, the second-to-last cell shows the add icon and the last shows
 * the delete icon; otherwise only the last cell shows add. Member cells show the user's avatar
 * URL, or the name as a text head when the avatar is null or empty.
 */
package com.garmevik.im.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 群组成员
 */

public class AddGroupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mActivity;
    private List<String> mList;
    private boolean isRemove = false;

    public AddGroupAdapter(Context mActivity, List<String> data, boolean isRemove) {
        super(R.layout.nim_contact_select_area_item, data);
        this.mActivity = mActivity;
        this.mList = data;
        this.isRemove = isRemove;

    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageTextView imageTextView = helper.getView(R.id.contact_select_area_image);
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(item);


        // Positions are counted from the end of the list: with 5 items and isRemove, position 3
        // (5-3=2) is add and position 4 (5-4=1) is delete.
        if (isRemove) {
            if (mList.size() - helper.getLayoutPosition() == 2) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_add_normal);
            } else if (mList.size() - helper.getLayoutPosition() == 1) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_delete_normal);
            } else {
                if (userInfo.getAvatar() == null || userInfo.getAvatar().equals("")) {
                    imageTextView.setTextHead(userInfo.getName());
                } else {
                    imageTextView.setImgUrl(userInfo.getAvatar());
                }
            }
        } else {
            if (mList.size() - helper.getLayoutPosition() == 1) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_add_normal);
            } else {
                if (userInfo.getAvatar() == null || userInfo.getAvatar().equals("")) {
                    imageTextView.setTextHead(userInfo.getName());
                } else {
                    imageTextView.setImgUrl(userInfo.getAvatar());
                }
            }
        }

    }

}
