// Stand-in for the IM SDK (a stored chat message); written for this project from its callers.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

/**
 * A message between two accounts or inside a team. It is made by
 * {@link com.netease.nimlib.sdk.msg.MessageBuilder} and keeps the id it was addressed to; the
 * session id it reports depends on who looks at it.
 */
public final class MessageImpl implements IMMessage {

    private final String uuid = UUID.randomUUID().toString().replace("-", "");
    private final String toId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private String fromAccount;
    private long time;

    public MessageImpl(String toId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment) {
        this.toId = toId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.fromAccount = ImStore.get().getAccount();
        this.time = System.currentTimeMillis();
    }

    /** The account or team the message was sent to. */
    String getToId() {
        return toId;
    }

    void stamp(String fromAccount, long time) {
        this.fromAccount = fromAccount;
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return ImStore.sessionIdFor(ImStore.get().getAccount(), this);
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public long getTime() {
        return time;
    }
}
