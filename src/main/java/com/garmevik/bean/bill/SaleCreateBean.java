/*
 * Holds four fields, Audited, Code, RequestID and Key, behind plain accessors. Unlike the
 * neighbouring beans it does not implement Serializable, and each field keeps its default of null
 * or 0 until set.
 */
package com.garmevik.bean.bill;

public class SaleCreateBean {
    private String Audited;
    private int Code;
    private String RequestID;
    private String Key;

    public String getAudited() {
        return Audited;
    }

    public void setAudited(String audited) {
        Audited = audited;
    }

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

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }
}
