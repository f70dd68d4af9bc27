// Stand-in for the IM SDK (whether a team's messages notify the current account); written for this project from its callers.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    /** Every message notifies. */
    All,
    /** No message notifies. */
    Mute
}
