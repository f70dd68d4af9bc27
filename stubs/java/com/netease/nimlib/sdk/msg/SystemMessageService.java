// Stand-in for the IM SDK (system notices of the current account); written for this project from its callers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface SystemMessageService {

    /** The current account's notices, newest first. */
    List<SystemMessage> querySystemMessagesBlock(int offset, int limit);

    /** Unread notices of the current account, of all kinds. */
    int querySystemMessageUnreadCountBlock();

    int querySystemMessageUnreadCountByType(List<SystemMessageType> types);

    void resetSystemMessageUnreadCountByType(List<SystemMessageType> types);

    void resetSystemMessageUnreadCount();

    /** Stores a new handling state for the current account's notice with this id. */
    void setSystemMessageStatus(long messageId, SystemMessageStatus status);
}
