/*
 * Holds twelve values named after the keys listed above: two ints, Code and IsSend, and ten
 * strings. Each field is initialised, so a fresh instance returns "" or 0 from every getter and
 * never null; there are no lists or nested objects.
 */
package com.garmevik.bean.order;

public class OrderShippingInforBean {


    /**
     * Code : 0
     * RequestID :
     * Codes :
     * LogisticsName :
     * LogisNo :
     * JpgUrl :
     * Address :
     * Contractor :
     * Telephone :
     * SendTime :
     * IsSend : 0
     * PickUpper :
     */

    private int Code = 0;
    private String RequestID = "";
    private String Codes = "";
    private String LogisticsName = "";
    private String LogisNo = "";
    /**
     * Kept as a plain string; the class neither validates nor resolves it.
     */
    private String JpgUrl = "";
    private String Address = "";
    private String Contractor = "";
    private String Telephone = "";
    /**
     * A string, not a date type; no parsing happens here, so any text is kept.
     */
    private String SendTime = "";
    /**
     * The only int besides Code; stored as given, with no check that it is 0 or any other
     * particular value.
     */
    private int IsSend = 0;
    private String PickUpper = "";

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    /**
     * Like every String setter here, stores the argument as is; passing null replaces the ""
     * default, and getRequestID then returns null.
     */
    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getLogisticsName() {
        return LogisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        LogisticsName = logisticsName;
    }

    public String getLogisNo() {
        return LogisNo;
    }

    public void setLogisNo(String logisNo) {
        LogisNo = logisNo;
    }

    public String getJpgUrl() {
        return JpgUrl;
    }

    public void setJpgUrl(String jpgUrl) {
        JpgUrl = jpgUrl;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        Contractor = contractor;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getSendTime() {
        return SendTime;
    }

    public void setSendTime(String sendTime) {
        SendTime = sendTime;
    }

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    public String getPickUpper() {
        return PickUpper;
    }

    public void setPickUpper(String pickUpper) {
        PickUpper = pickUpper;
    }
}
