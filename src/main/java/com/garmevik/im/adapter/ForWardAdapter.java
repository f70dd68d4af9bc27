/*
 * Binds recent contacts to forward-target rows, trying each contact ID first as a user and then as
 * a team. Users and teams both show their image when one is set, else their name as a text head,
 * with the name as the label.
 */
package com.garmevik.im.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 转发最近联系人
 */

public class ForWardAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    public ForWardAdapter(List<RecentContact> data) {
        super(R.layout.item_im, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        // A null user info means the contact is not treated as a user, which sends the row to the
        // team lookup below.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
        ImageTextView iv = helper.getView(R.id.item_im_forward_img);

        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getAvatar())) {   //无头像时显示名称
                iv.setTextHead(userInfo.getName());
            } else {
                iv.setImgUrl(userInfo.getAvatar());
            }
            helper.setText(R.id.item_im_forward_text, userInfo.getName());
        } else {  //显示群组信息
            // Looks the team up by the same contact ID; a team with an empty icon falls back to
            // its name as the text head.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(item.getContactId());
            // If neither a user nor a team is found, the contact ID is shown as image and label
            // for this row.
            if (team != null) {
                if (TextUtils.isEmpty(team.getIcon())) {  //如果头像为空
                    iv.setTextHead(team.getName());
                } else {
                    iv.setImgUrl(team.getIcon());
                }
                helper.setText(R.id.item_im_forward_text, team.getName());
            } else {
                iv.setTextHead(item.getContactId());
                helper.setText(R.id.item_im_forward_text, item.getContactId());
            }

        }



    }
}
