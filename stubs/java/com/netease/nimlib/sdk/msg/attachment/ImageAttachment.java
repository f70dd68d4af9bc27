// Stand-in for the IM SDK (the picture of an image message); written for this project from its callers.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * A {@link FileAttachment} that holds a picture.
 */
public class ImageAttachment extends FileAttachment {
}
