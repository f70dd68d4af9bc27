// Stand-in for the IM SDK (a stored team membership); written for this project from its callers.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.model.TeamMember;

final class TeamMemberImpl implements TeamMember {

    private final String account;
    private String teamNick;

    TeamMemberImpl(String account) {
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }
}
