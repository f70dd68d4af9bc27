// Stand-in for the IM SDK (teams, their members and applications); written for this project from its callers.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {

    /**
     * Creates a team owned by the current account with the given members.
     *
     * @param fields initial {@link TeamFieldEnum#Name}, {@link TeamFieldEnum#ICON},
     *               {@link TeamFieldEnum#VerifyType} (Apply when absent)
     */
    InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                      String postscript, List<String> members);

    /** Looks a team up by id, member or not; fails with 803 when there is none. */
    InvocationFuture<Team> queryTeam(String teamId);

    /** Same as {@link #queryTeam} (the server and the local copy are one here). */
    InvocationFuture<Team> searchTeam(String teamId);

    /** The team with that id, or null. */
    Team queryTeamBlock(String teamId);

    /** The current account's teams of that kind. */
    List<Team> queryTeamListByTypeBlock(TeamTypeEnum type);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    /**
     * Adds the accounts; the result lists those that could not join because the team is full.
     */
    InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts);

    /** The owner removes a member. */
    InvocationFuture<Void> removeMember(String teamId, String account);

    /**
     * The current account joins a free team at once (result: the team); for a team that needs
     * consent the owner gets an application and the call fails with 808; 809 when already in.
     */
    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    /** The owner lets an applicant in. */
    InvocationFuture<Void> passApply(String teamId, String account);

    /** The owner turns an application down; the applicant gets a notice. */
    InvocationFuture<Void> rejectApply(String teamId, String account, String reason);

    /** A member (not the owner) leaves. */
    InvocationFuture<Void> quitTeam(String teamId);

    /** The owner ends the team. */
    InvocationFuture<Void> dismissTeam(String teamId);

    /** The owner changes one field (value: a String for Name/ICON, a VerifyTypeEnum for VerifyType). */
    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    /** Sets a member's nickname inside the team (their own, or any as owner). */
    InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick);

    /** Sets whether the team's messages notify the current account. */
    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);
}
