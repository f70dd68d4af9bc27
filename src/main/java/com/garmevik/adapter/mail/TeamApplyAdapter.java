/*
 * Shows team join requests with an avatar, applicant name, target name, optional inviter and an
 * action button styled by the request's operate state. Clicks on the button and the avatar reach
 * the host through the adapter's child-click callback.
 */
package com.garmevik.adapter.mail;

import android.text.TextUtils;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.CQDApp;
import com.garmevik.bean.backBean.TeamApplyBean;
import com.garmevik.mobile.R;
import com.garmevik.utils.MySelfInfo;
import com.netease.nim.uikit.ImageTextView;

import java.util.List;

/**
 * 入群申请
 */
public class TeamApplyAdapter extends BaseQuickAdapter<TeamApplyBean, BaseViewHolder> {

    public TeamApplyAdapter(List<TeamApplyBean> data) {
        super(R.layout.item_team_apply_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamApplyBean item) {
        ImageTextView img = helper.getView(R.id.item_team_apply_img_text);
        // Falls back to a text head built from the user name when no photo is set.
        if (TextUtils.isEmpty(item.getPhotos())) {
            img.setTextHead(item.getUserName());
        } else {
            img.setImgUrl(item.getPhotos());
        }
        Button btnOperate = helper.getView(R.id.item_team_apply_btn);


        helper.setText(R.id.item_team_apply_name, item.getUserName());
        // The target name comes from the MySelfInfo singleton rather than the item, so every row
        // shows the same name.
        helper.setText(R.id.item_team_apply_store, "申请加入【" + MySelfInfo.getInstance().getMyName() + "】");

        // The inviter line is hidden when the name is empty, but its text is still set on every
        // bind.
        helper.setVisible(R.id.item_team_apply_user, !TextUtils.isEmpty(item.getInvitedName()));
        helper.setText(R.id.item_team_apply_user, "邀请人:" + item.getInvitedName());

        helper.addOnClickListener(R.id.item_team_apply_btn);
        helper.addOnClickListener(R.id.item_team_apply_img_text);

        // Only an operate value of "1" gives the accepted style: text "已同意", a transparent
        // background and textDefault colour. Any other value shows "同意" on the button_select_5
        // drawable with white text.
        if (item.getOperate().equals("1")) {
            btnOperate.setText("已同意");
            // Both branches set the background, text and colour, so a recycled row never keeps the
            // other state's style.
            btnOperate.setBackgroundColor(CQDApp.getContext().getResources().getColor(R.color.transparent));
            btnOperate.setTextColor(CQDApp.getContext().getResources().getColor(R.color.textDefault));
        } else {
            btnOperate.setText("同意");
            btnOperate.setBackground(CQDApp.getContext().getResources().getDrawable(R.drawable.button_select_5));
            btnOperate.setTextColor(CQDApp.getContext().getResources().getColor(R.color.white));
        }
    }
}
