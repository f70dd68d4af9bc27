/*
 * Sends a user card as custom attachment type 100, whose single userId field is serialized under
 * the key userId.
 */
package com.garmevik.im.bean;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.im.CustomAttachment;
import com.garmevik.utils.MySelfInfo;

public class UserCardAttachment extends CustomAttachment{
    /**
     * Filled per instance from the signed-in user's IM key, so a new card describes the sender
     * until setContent or parseData replaces it.
     */
    private String userId = MySelfInfo.getInstance().getImKey();

    public UserCardAttachment() {
        super(100);
    }

    @Override
    protected void parseData(JSONObject data) {
        userId=data.getString("userId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("userId",userId);
        return data;
    }

    public String getContent() {
        return userId;
    }

    public void setContent(String content) {
        this.userId = content;
    }

}
