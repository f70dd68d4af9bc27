// Stand-in for the IM SDK (how others may join a team); written for this project from its callers.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    /** Anyone may join at once. */
    Free(0),
    /** Joining needs the owner's consent. */
    Apply(1),
    /** Only the owner can bring members in. */
    Private(2);

    private final int value;

    VerifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant with that value; {@link #Free} for an unknown value. */
    public static VerifyTypeEnum typeOfValue(int value) {
        for (VerifyTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Free;
    }
}
