// Stand-in for the IM SDK (a team, i.e. a chat group); written for this project from its callers.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {

    String getId();

    String getName();

    String getIcon();

    /** The owner's account. */
    String getCreator();

    TeamTypeEnum getType();

    int getMemberCount();

    VerifyTypeEnum getVerifyType();

    /** Whether this team's messages notify the current account. */
    TeamMessageNotifyTypeEnum getMessageNotifyType();

    /** True when the current account is a member. */
    boolean isMyTeam();
}
