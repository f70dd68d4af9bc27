// Stand-in for the IM SDK (messages of one conversation that match a search); written for this project from its callers.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgIndexRecord implements Serializable {

    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final List<IMMessage> messages;

    /**
     * @param messages the matching messages, newest first (at least one)
     */
    public MsgIndexRecord(String sessionId, SessionTypeEnum sessionType, List<IMMessage> messages) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.messages = new ArrayList<>(messages);
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** How many messages of the conversation match. */
    public int getCount() {
        return messages.size();
    }

    /** The newest matching message. */
    public IMMessage getMessage() {
        return messages.get(0);
    }
}
