/*
 * Binds teams to rows showing the name, the member count with a 人 suffix, and the icon. The team
 * whose ID equals MySelfInfo's own IM group ID is marked: its right-side image is shown and it
 * loads with the store drawable. Every other team hides that image and loads with the group
 * drawable.
 */
package com.garmevik.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.garmevik.utils.GlideUtils;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群列表
 */

public class GroupListAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {


    private Context mActivity;

    public GroupListAdapter(Context mActivity, List<Team> data) {
        super(R.layout.nim_recent_contact_list_no_btn_item, data);
        this.mActivity = mActivity;
    }


    @Override
    protected void convert(BaseViewHolder helper, Team item) {

        HeadImageView imageView = helper.getView(R.id.img_head);
        helper.setText(R.id.tv_nickname, item.getName());
        helper.setText(R.id.tv_online_state, item.getMemberCount() + "人");
        ImageView rightImg = helper.getView(R.id.num_recent_img);
        // item.getId() is on the left of equals, so a null own group ID leaves every row unmarked.
        rightImg.setVisibility(item.getId().equals(MySelfInfo.getInstance().getMyIMGroupId()) ? View.VISIBLE : View.GONE);

        if (item.getId().equals(MySelfInfo.getInstance().getMyIMGroupId())) {
            GlideUtils.loadImage(mActivity, item.getIcon(), imageView, R.drawable.img_msg_store);
        } else {
            GlideUtils.loadImage(mActivity, item.getIcon(), imageView, R.drawable.img_msg_group);
        }

    }


}
