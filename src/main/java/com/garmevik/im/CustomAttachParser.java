package com.garmevik.im;

import com.alibaba.fastjson.JSONObject;

/**
 * Packs the text form of the app's own message kinds: {"type": number, "data": {...}}. (Messages
 * keep their attachment objects, so nothing reads the text form back here.)
 */
public class CustomAttachParser {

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
}
