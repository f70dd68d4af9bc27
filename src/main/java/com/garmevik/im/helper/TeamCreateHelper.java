/*
 * Builds the field map for a new NIM advanced team and sends the create request, keeping a
 * progress dialog up until one of the three callbacks closes it. On success it opens the team chat
 * through SessionHelper and finishes the caller when that context is an Activity. Failure and
 * exception only show a toast, and nothing is retried.
 */
package com.garmevik.im.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garmevik.im.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.telbefen.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群组: makes a team owned by the current user.
 */
public class TeamCreateHelper {

    /**
     * Creates an advanced team (joining needs the owner's consent) with the name, the icon (when
     * not empty) and the members. On success the team's chat opens and the calling screen closes;
     * on failure a toast says why.
     */
    public static void createAdvancedTeam(final Context context, String icon, List<String> members, String name) {
        // The name is put unconditionally, the icon only when non-empty.
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        if (!TextUtils.isEmpty(icon)) {
            fields.put(TeamFieldEnum.ICON, icon);
        }
        // Apply means outsiders must ask to join and be approved.
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Apply);
        // The last argument makes the dialog non-cancellable, so the user waits; every callback
        // branch dismisses it.
        DialogMaker.showProgressDialog(context, "正在创建群组...", false);
        // The empty string is the postscript sent with the invitations to the listed members.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", members)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtils.showShort(context, "创建群组成功");
                        SessionHelper.startTeamSession(context, team.getId());
                        // Only an Activity can be finished; with any other context the calling
                        // screen stays open.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // RES_EUNAUTHORIZED is reported as not logged in; any other code is shown
                        // with its number.
                        if (code == ResponseCode.RES_EUNAUTHORIZED) {
                            ToastUtils.showShort(context, "请先登录");
                        } else {
                            ToastUtils.showShort(context, "创建群组失败: " + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtils.showShort(context, "创建群组失败");
                    }
                });
    }
}
