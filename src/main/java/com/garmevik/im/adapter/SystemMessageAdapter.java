/*
 * Binds each NIM SystemMessage into an item_system_message row through BaseQuickAdapter.convert.
 * The sender's display name and avatar come from UserInfoHelper, and team notices take their team
 * name from a TeamService lookup. The row text is getDescription's wording plus the message's own
 * note. isVerify decides which rows can be answered: a request still in init shows the button row,
 * and an answered one shows the status text. Button taps leave through the adapter's child click
 * listener, which the hosting screen sets to act on them.
 */
package com.garmevik.im.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the IM system notices (friend requests, team applications and their answers): the
 * sender's head and name, what happened, the sender's note and the time. A request still waiting
 * shows agree/refuse buttons (reported through the child click listener); a handled one shows
 * its outcome instead.
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    /**
     * One formatter per adapter, used from convert during row binding; the pattern gives a 24-hour
     * time to the minute.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public SystemMessageAdapter(List<SystemMessage> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessage item) {
        String from = item.getFromAccount();
        String name = UserInfoHelper.getUserDisplayName(from);
        ImageTextView head = helper.getView(R.id.item_system_message_img_head);
        head.setImgText(UserInfoHelper.getAvatar(from, SessionTypeEnum.P2P), name);
        helper.setText(R.id.item_system_message_text_name, name);

        String content = getDescription(item);
        // The note is appended after a full-width colon only when present; with an empty
        // description a note "x" shows as "：x".
        if (!TextUtils.isEmpty(item.getContent())) {
            content = content + "：" + item.getContent();
        }
        helper.setText(R.id.item_system_message_text_content, content);
        // getTime is epoch milliseconds, formatted in the device's default time zone.
        helper.setText(R.id.item_system_message_text_time, timeFormat.format(new Date(item.getTime())));

        // The button row appears only for a friend or join request still in init; such a request
        // in any other status shows the status text instead, and other notice types show neither.
        boolean pending = isVerify(item) && item.getStatus() == SystemMessageStatus.init;
        helper.setGone(R.id.item_system_message_lin_btn, pending);
        helper.setGone(R.id.item_system_message_text_status, !pending && isVerify(item));
        // The status text is chosen from the status alone, while its visibility was already
        // decided above.
        if (item.getStatus() == SystemMessageStatus.passed) {
            helper.setText(R.id.item_system_message_text_status, R.string.core_system_message_passed);
        } else if (item.getStatus() == SystemMessageStatus.declined) {
            helper.setText(R.id.item_system_message_text_status, R.string.core_system_message_declined);
        }
        // Both button ids go to the adapter's OnItemChildClickListener together with the row
        // position; the buttons are only visible while the request is pending.
        helper.addOnClickListener(R.id.item_system_message_btn_agree);
        helper.addOnClickListener(R.id.item_system_message_btn_refuse);
    }

    /**
     * Only friend requests and applications to join a team wait for an answer here.
     */
    public static boolean isVerify(SystemMessage item) {
        // Every other type, team invites included, returns false, so those rows never get buttons
        // here.
        switch (item.getType()) {
            case AddFriend:
            case ApplyJoinTeam:
                return true;
            default:
                return false;
        }
    }

    private String getDescription(SystemMessage item) {
        // Unknown types give an empty description, so the row shows only the note, if any.
        switch (item.getType()) {
            case AddFriend:
                return "请求添加你为好友";
            case ApplyJoinTeam:
                return "申请加入群 " + getTeamName(item.getTargetId());
            case RejectTeamApply:
                return "拒绝了你加入群 " + getTeamName(item.getTargetId()) + " 的申请";
            case TeamInvite:
                return "邀请你加入群 " + getTeamName(item.getTargetId());
            case DeclineTeamInvite:
                return "拒绝了你的入群邀请 " + getTeamName(item.getTargetId());
            default:
                return "";
        }
    }

    private String getTeamName(String teamId) {
        // queryTeamBlock returns the Team directly on the binding thread; when the team is unknown
        // or unnamed, the raw id is shown instead.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        return team == null || TextUtils.isEmpty(team.getName()) ? teamId : team.getName();
    }
}
