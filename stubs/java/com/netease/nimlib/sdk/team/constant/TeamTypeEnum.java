// Stand-in for the IM SDK (kinds of team); written for this project from its callers.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    /** A discussion group anyone inside may change. */
    Normal,
    /** A group with an owner, up to 200 members. */
    Advanced
}
