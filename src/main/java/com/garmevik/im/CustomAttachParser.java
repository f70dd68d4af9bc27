package com.garmevik.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.im.bean.InquiryAttachment;
import com.garmevik.im.bean.SeeOfferAttachment;
import com.garmevik.im.bean.UserCardAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * The text form of the app's own message kinds: {"type": number, "data": {...}}. packData makes
 * it; parse reads what arrives from the server (inquiries, offers, cards) back into attachments.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /** The text form of a kind's data, e.g. {"type":101,"data":{"inquiryId":"7",...}}. */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    /** The attachment of a known kind, or null for another kind or text that is not the form. */
    @Override
    public MsgAttachment parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        JSONObject data = object.getJSONObject(KEY_DATA);
        if (data == null) {
            data = new JSONObject();
        }
        if (object.getIntValue(KEY_TYPE) == CustomAttachmentType.SnapChat) {
            return new SnapChatAttachment(data);
        }
        CustomAttachment attachment;
        switch (object.getIntValue(KEY_TYPE)) {
            case CustomAttachmentType.UserCard:
                attachment = new UserCardAttachment();
                break;
            case CustomAttachmentType.Inquiry:
                attachment = new InquiryAttachment();
                break;
            case CustomAttachmentType.SeeOffer:
                attachment = new SeeOfferAttachment();
                break;
            default:
                return null;
        }
        attachment.parseData(data);
        return attachment;
    }
}
