// Stand-in for the IM SDK (how a friend is added); written for this project from its callers.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Both accounts become friends at once. */
    DIRECT_ADD,
    /** A request goes to the other account, which must accept it. */
    VERIFY_REQUEST
}
