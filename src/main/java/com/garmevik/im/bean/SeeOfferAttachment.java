/*
 * Carries an offer summary as a custom IM attachment with type code 102. packData writes the six
 * fields to a fastjson object and parseData reads them back under identical keys, so the two
 * methods must change together.
 */
package com.garmevik.im.bean;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.im.CustomAttachment;

public class SeeOfferAttachment extends CustomAttachment{
    /**
     * None of the fields has a default, so each one is null until the constructor, a setter or
     * parseData assigns it.
     */
    private String inquiryId ;//报价id
    private String time ;//报价时间
    private String listMsg ;//报价说明
    /**
     * typeNum and price are kept as strings; nothing here parses them or checks them as numbers.
     */
    private String typeNum ;// 合计
    private String price ;//合计金额
    private String imKey ;//IM KEY

    public SeeOfferAttachment() {
        super(102);
    }

    /**
     * Calls the no-argument constructor first so the 102 type code is set before the fields are
     * assigned.
     */
    public SeeOfferAttachment(String inquiryId,String time,String listMsg,String typeNum,String price,String imKey) {
        this();
        this.inquiryId=inquiryId;
        this.time=time;
        this.listMsg=listMsg;
        this.typeNum=typeNum;
        this.price=price;
        this.imKey=imKey;

    }

    @Override
    protected void parseData(JSONObject data) {
        // An absent key yields null from getString, which overwrites any value the field held.
        inquiryId=data.getString("inquiryId");
        time=data.getString("time");
        listMsg=data.getString("listMsg");
        typeNum=data.getString("typeNum");
        price=data.getString("price");
        imKey=data.getString("imKey");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("inquiryId",inquiryId);
        data.put("time",time);
        data.put("listMsg",listMsg);
        data.put("typeNum",typeNum);
        data.put("price",price);
        data.put("imKey",imKey);
        return data;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getListMsg() {
        return listMsg;
    }

    public void setListMsg(String listMsg) {
        this.listMsg = listMsg;
    }

    public String getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(String typeNum) {
        this.typeNum = typeNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
