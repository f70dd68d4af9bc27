/*
 * Carries an inquiry as a custom IM attachment: packData writes the six string fields to a
 * fastjson object, and parseData reads them back under the same keys. Renaming a key on only one
 * side would make the round trip drop that field.
 */
package com.garmevik.im.bean;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.im.CustomAttachment;

public class InquiryAttachment extends CustomAttachment{
    /**
     * Unlike the other fields it has no empty-string default, so it stays null until it is set or
     * parsed.
     */
    private String voiceUrl ;//语音url
    private String inquiryId = "";//询价id
    private String label = "";//标签
    private String content = "";//自定义的内容
    private String imgUrl = "";//图片链接
    private String imKey = "";//im key

    public InquiryAttachment() {
        // Hands type code 101 to CustomAttachment, which differs from the 100 and 102 used by the
        // user-card and offer attachments in this package.
        super(101);
    }

    public InquiryAttachment(String inquiryId,String label,String content,String imgUrl,String voiceUrl,String imKey) {
        this();
        this.inquiryId=inquiryId;
        this.label=label;
        this.content=content;
        this.imgUrl=imgUrl;
        this.voiceUrl=voiceUrl;
        this.imKey=imKey;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a missing field replaces its
        // empty default with null.
        inquiryId=data.getString("inquiryId");
        label=data.getString("label");
        content=data.getString("content");
        imgUrl=data.getString("imgUrl");
        voiceUrl=data.getString("voiceUrl");
        imKey=data.getString("imKey");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("inquiryId",inquiryId);
        data.put("label",label);
        data.put("content",content);
        data.put("imgUrl",imgUrl);
        data.put("voiceUrl",voiceUrl);
        data.put("imKey",imKey);
        return data;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
