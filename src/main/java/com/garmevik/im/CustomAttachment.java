package com.garmevik.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's own message kinds (user card, inquiry, offer). Each kind has a number from
 * {@link CustomAttachmentType}; its text form is {"type": number, "data": {the kind's fields}}, made
 * by {@link CustomAttachParser}.
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    /** Fills the fields from the "data" part of the text form. */
    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
