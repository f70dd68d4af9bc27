// Stand-in for the IM SDK (a stored team); written for this project from its callers.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Keeps a team's id, creator and type, while notify type and own membership are looked up in
 * ImStore for the current account on each call, giving only Mute or All.
 */
final class TeamImpl implements Team {

    private final String id;
    private final String creator;
    private final TeamTypeEnum type;
    private String name;
    private String icon;
    private VerifyTypeEnum verifyType;
    private int memberCount;

    TeamImpl(String id, String creator, TeamTypeEnum type) {
        this.id = id;
        this.creator = creator;
        this.type = type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }

    void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    void setVerifyType(VerifyTypeEnum verifyType) {
        this.verifyType = verifyType;
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return ImStore.get().isTeamMuted(id) ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
    }

    @Override
    public boolean isMyTeam() {
        return ImStore.get().isMember(id, ImStore.get().getAccount());
    }
}
