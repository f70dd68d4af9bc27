// Stand-in for the IM SDK (editable fields of a friend); written for this project from its callers.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    /** The remark name the current account gives a friend. */
    ALIAS
}
