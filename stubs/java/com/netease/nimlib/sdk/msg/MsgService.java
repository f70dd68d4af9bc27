// Stand-in for the IM SDK (sending and listing messages); written for this project from its callers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /**
     * Stores the message in its conversation, counts it unread for the other side and updates the
     * recent list.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The current account's messages in one conversation, oldest first. */
    List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType);

    /** The current account's conversations, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** Marks a conversation read for the current account. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Hides a conversation's messages so far from the current account. */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Unread messages of all the current account's conversations. */
    int getTotalUnreadCount();

    /** The app's reader of the custom messages that arrive from the server. */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
