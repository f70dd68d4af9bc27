package com.garmevik.im.activity;

import android.content.Context;
import android.content.Intent;

import com.garmevik.mobile.R;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.util.Arrays;
import java.util.List;

/**
 * Team notices of the IM account: applications to join the account's teams (agree or refuse),
 * and answers to its own applications and invitations. Works as SystemMessageActivity does.
 */
public class SystemGroupMessageActivity extends SystemMessageActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemGroupMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_group_message;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.system_group_message_recycler;
    }

    @Override
    protected List<SystemMessageType> getTypes() {
        // The same kinds the contacts tab counts for its group badge.
        return Arrays.asList(SystemMessageType.ApplyJoinTeam, SystemMessageType.DeclineTeamInvite,
                SystemMessageType.RejectTeamApply, SystemMessageType.TeamInvite);
    }
}
