// Stand-in for the IM SDK (editable fields of a team); written for this project from its callers.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    /** The team's name (a String). */
    Name,
    /** The team's picture address (a String). */
    ICON,
    /** How others may join (a {@link VerifyTypeEnum}). */
    VerifyType
}
