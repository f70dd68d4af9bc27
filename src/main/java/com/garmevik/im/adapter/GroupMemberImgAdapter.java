/*
 * Binds team members to avatar cells with the same trailing action cells as AddGroupAdapter. With
 * isRemove, the last two positions show add and then delete; otherwise the last one shows add.
 * Member cells show the avatar URL, or else a text head taken from the alias, then the nickname,
 * then the account. The trailing positions are still TeamMember entries in the list, since the
 * adapter is typed on them.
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
 */

public class GroupMemberImgAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

    private List<TeamMember> mList;

    private boolean isRemove = false;

    public GroupMemberImgAdapter(List<TeamMember> data, boolean isRemove) {
        super(R.layout.nim_contact_select_area_item, data);
        this.mList = data;
        this.isRemove = isRemove;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMember item) {

        ImageTextView imageTextView = helper.getView(R.id.contact_select_area_image);
        // A null member is looked up with an empty account, so it does not fail at this step.
        String account = "";
        if (item!=null){
            account = item.getAccount();
        }
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);

        if (isRemove) {
            // Example with isRemove and 4 entries: positions 0 and 1 are members, 2 (4-2=2) is add
            // and 3 (4-3=1) is delete.
            if (mList.size() - helper.getLayoutPosition() == 2) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_add_normal);
            } else if (mList.size() - helper.getLayoutPosition() == 1) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_delete_normal);
            } else {
                if (userInfo.getAvatar() == null || userInfo.getAvatar().equals("")) {
                    // Example: with no avatar, no alias and an empty nickname, the user's account
                    // becomes the text head.
                    String alias = NimUIKit.getContactProvider().getAlias(item.getAccount());   // 获取联系人别名
                    if (TextUtils.isEmpty(alias)) {   //无别名时显示昵称或账号
                        imageTextView.setTextHead(TextUtils.isEmpty(userInfo.getName())?userInfo.getAccount():userInfo.getName());
                    } else {

                        imageTextView.setTextHead(alias);

                    }
                } else {
                    imageTextView.setImgUrl(userInfo.getAvatar());
                }
            }
        } else {
            // Example without isRemove and 4 entries: positions 0 to 2 are members and position 3
            // (4-3=1) is the add icon.
            if (mList.size() - helper.getLayoutPosition() == 1) {
                imageTextView.setImgUrl(R.drawable.nim_team_member_add_normal);
            } else {
                if (userInfo.getAvatar() == null || userInfo.getAvatar().equals("")) {
                    String alias = NimUIKit.getContactProvider().getAlias(item.getAccount());   // 获取联系人别名
                    if (TextUtils.isEmpty(alias)) {   //无别名时显示昵称或账号
                        imageTextView.setTextHead(TextUtils.isEmpty(userInfo.getName())?userInfo.getAccount():userInfo.getName());
                    } else {

                        imageTextView.setTextHead(alias);

                    }
                } else {
                    imageTextView.setImgUrl(userInfo.getAvatar());
                }
            }
        }


    }

}
