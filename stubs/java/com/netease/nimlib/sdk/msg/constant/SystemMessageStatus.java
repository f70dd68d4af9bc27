// Stand-in for the IM SDK (handling state of a system notice); written for this project from its callers.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageStatus {
    /** Not handled yet. */
    init,
    /** Accepted. */
    passed,
    /** Turned down. */
    declined
}
