// Stand-in for the IM SDK (turns the text form of the app's own message kinds into attachments); written for this project from its callers.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * The app's reader of custom attachments, registered with
 * {@link com.netease.nimlib.sdk.msg.MsgService#registerCustomAttachmentParser}. Messages that
 * arrive from the server carry their attachment as text; this makes the object the app shows.
 */
public interface MsgAttachmentParser {

    /** The attachment the text stands for, or null for a kind the app does not know. */
    MsgAttachment parse(String json);
}
