// Stand-in for the IM SDK (a chat message); written for this project from its callers.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {

    String getUuid();

    /**
     * The conversation as the current account sees it: the other account for a one-to-one chat,
     * the team id for a team chat.
     */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    /** The text of a text message; null or a short label for other kinds. */
    String getContent();

    /** The attachment of an image or custom message; null for text. */
    MsgAttachment getAttachment();

    /** When it was sent, in milliseconds. */
    long getTime();
}
