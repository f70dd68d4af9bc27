/*
 * Binds team members to avatar cells with no action cells, so every position is shown as a member.
 * The avatar URL is used when set; otherwise the text head comes from the alias, the nickname or
 * the account, in that order.
 */
package com.garmevik.im.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 群成员头像
 * 不带任何按钮，仅显示头像
 */

public class GroupMemberImgAdapter2 extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

    private List<TeamMember> mList;

    private boolean isRemove = false;

    public GroupMemberImgAdapter2(List<TeamMember> data, boolean isRemove) {
        super(R.layout.nim_contact_select_area_item, data);
        this.mList = data;
        this.isRemove = isRemove;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMember item) {

        ImageTextView imageTextView = helper.getView(R.id.contact_select_area_image);
        String account = "";
        if (item != null) {
            account = item.getAccount();
        }
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);



        // Same fallback chain as the member cells of GroupMemberImgAdapter, but without the
        // position checks. Example: an empty alias and the name "Sam" give "Sam" as the text head.
        if (userInfo.getAvatar() == null || userInfo.getAvatar().equals("")) {
            String alias = NimUIKit.getContactProvider().getAlias(item.getAccount());   // 获取联系人别名
            if (TextUtils.isEmpty(alias)) {   //无别名时显示昵称或账号
                imageTextView.setTextHead(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getAccount() : userInfo.getName());
            } else {

                imageTextView.setTextHead(alias);

            }
        } else {
            imageTextView.setImgUrl(userInfo.getAvatar());
        }

    }

}
