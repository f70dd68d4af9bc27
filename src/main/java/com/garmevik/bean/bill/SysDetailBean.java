/*
 * Holds system settings as Code, RequestID, two Strings, an int MinPrintPriceRefer and a list of
 * SysPreferenceDetailBean wrappers. Each accessor reads or writes one field directly.
 */
package com.garmevik.bean.bill;

import java.util.List;

public class SysDetailBean {
    private int Code;
    private String RequestID;
    private String IsOtherStore;
    private String BusinessRights;
    /**
     * MinPrintPriceRefer is an int here but a String in PartItemBean, so copying it across needs
     * an explicit conversion.
     */
    private int MinPrintPriceRefer;
    /**
     * The list stays null until it is set. The getter returns the stored reference itself, so
     * changes a caller makes to that list show up in this bean; check for null before looping over
     * it.
     */
    private List<SysPreferenceDetailBean> MobileSysPreferenceLoginGroup;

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

    public String getIsOtherStore() {
        return IsOtherStore;
    }

    public void setIsOtherStore(String isOtherStore) {
        IsOtherStore = isOtherStore;
    }

    public String getBusinessRights() {
        return BusinessRights;
    }

    public void setBusinessRights(String businessRights) {
        BusinessRights = businessRights;
    }

    public int getMinPrintPriceRefer() {
        return MinPrintPriceRefer;
    }

    public void setMinPrintPriceRefer(int minPrintPriceRefer) {
        MinPrintPriceRefer = minPrintPriceRefer;
    }

    public List<SysPreferenceDetailBean> getMobileSysPreferenceLoginGroup() {
        return MobileSysPreferenceLoginGroup;
    }

    public void setMobileSysPreferenceLoginGroup(List<SysPreferenceDetailBean> mobileSysPreferenceLoginGroup) {
        MobileSysPreferenceLoginGroup = mobileSysPreferenceLoginGroup;
    }
}
