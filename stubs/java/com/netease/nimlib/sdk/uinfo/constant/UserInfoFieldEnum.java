// Stand-in for the IM SDK (editable fields of the current account's profile); written for this project from its callers.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    /** Display name (a String). */
    Name,
    /** Picture address (a String). */
    AVATAR
}
