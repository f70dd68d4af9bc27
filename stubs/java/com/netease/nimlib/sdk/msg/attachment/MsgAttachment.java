// Stand-in for the IM SDK (content of a non-text message); written for this project from its callers.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * What a non-text message carries. Messages keep the object itself; toJson gives its text form.
 */
public interface MsgAttachment extends Serializable {

    /**
     * @param send true for the form that is sent (local-only data such as a file path left out)
     */
    String toJson(boolean send);
}
