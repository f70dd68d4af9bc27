// Stand-in for the IM SDK (kinds of conversation); written for this project from its callers.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /** One-to-one chat; the session id is the other account. */
    P2P,
    /** Team chat; the session id is the team id. */
    Team,
    /** Notices from the system. */
    System
}
