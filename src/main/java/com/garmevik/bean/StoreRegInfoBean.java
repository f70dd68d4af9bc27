/*
 * Holds one result record with int Code and Flag values, a request id, a Success string and three
 * image URL strings; each field has one getter and one setter.
 */
package com.garmevik.bean;

public class StoreRegInfoBean {

    /**
     * Code : 0
     * RequestID : 670e4953-c79f-4e75-90c0-406db6a91ef7
     * Success :
     * CheckStandImgUrl :
     * InStoreImgUrl :
     * GoodsImgUrl :
     * Flag : 0
     */

    private int Code;
    /**
     * Unlike the string fields of RegUserBean and RegUserStoreBean, these strings have no
     * initializer and start as null, so callers null-check them, while Code and Flag start at 0.
     */
    private String RequestID;
    private String Success;
    private String CheckStandImgUrl;
    private String InStoreImgUrl;
    private String GoodsImgUrl;
    private int Flag;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getCheckStandImgUrl() {
        return CheckStandImgUrl;
    }

    public void setCheckStandImgUrl(String checkStandImgUrl) {
        CheckStandImgUrl = checkStandImgUrl;
    }

    public String getInStoreImgUrl() {
        return InStoreImgUrl;
    }

    public void setInStoreImgUrl(String inStoreImgUrl) {
        InStoreImgUrl = inStoreImgUrl;
    }

    public String getGoodsImgUrl() {
        return GoodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        GoodsImgUrl = goodsImgUrl;
    }

    /**
     * Flag is an int here while ReqPayTypeBean stores Flag as a String, so values cannot pass
     * between the two without conversion.
     */
    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }
}
