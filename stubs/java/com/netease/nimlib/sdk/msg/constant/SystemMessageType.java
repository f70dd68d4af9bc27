// Stand-in for the IM SDK (kinds of system notice); written for this project from its callers.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    /** A friend request, or notice of being added directly. */
    AddFriend,
    /** Someone applies to join a team the recipient owns. */
    ApplyJoinTeam,
    /** The team's owner turned the recipient's application down. */
    RejectTeamApply,
    /** An invitation into a team. */
    TeamInvite,
    /** An invitation the recipient sent was declined. */
    DeclineTeamInvite
}
