/*
 * Carries a result made of an integer Code, a RequestID and a SerialNo, each read and written
 * through plain accessors with no checks; Code starts at 0 and both strings start null until set.
 */
package com.garmevik.bean.backBean;

public class SaleCodeBean {
    private int Code;
    private String RequestID;
    private String SerialNo;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }
}
