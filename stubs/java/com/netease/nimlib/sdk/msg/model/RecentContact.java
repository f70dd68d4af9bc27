// Stand-in for the IM SDK (one conversation in the recent list); written for this project from its callers.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {

    /** The other account, or the team id. */
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Sender of the last message. */
    String getFromAccount();

    /** Text of the last message ("[图片]" and the like for other kinds). */
    String getContent();

    /** Time of the last message, in milliseconds. */
    long getTime();

    /** Messages the current account has not read in this conversation. */
    int getUnreadCount();
}
