// Stand-in for the IM SDK (making messages to send); written for this project from its callers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.MessageImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Makes messages from the current account; {@link MsgService#sendMessage} stores them.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /**
     * An image message that points at the local file.
     *
     * @param displayName name shown for the picture; the file's name when null
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        if (file != null) {
            attachment.setPath(file.getAbsolutePath());
            attachment.setSize(file.length());
            attachment.setDisplayName(displayName != null ? displayName : file.getName());
        }
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    /** A copy of the message's content, addressed to another conversation. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        return new MessageImpl(sessionId, sessionType, message.getMsgType(), message.getContent(),
                message.getAttachment());
    }
}
