// Stand-in for the IM SDK (kinds of message); written for this project from its callers.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    /** Carries an app-defined attachment. */
    custom
}
