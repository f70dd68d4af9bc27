/*
 * Groups one sale's details: a Code and RequestID, two lists of SalePartBean and one single
 * SalePartBean, all set and read through accessors that neither copy nor check their values.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class SaleDetailedBean {

    /**
     * Code starts at 0 and RequestID at an empty string, while the three SalePartBean fields have
     * no initializer and stay null until their setters run, so callers must check them before use.
     */
    private int Code = 0;
    private String RequestID = "";
    private List<SalePartBean> DeliveryDetailListGroup; // 提货单
    private SalePartBean DeliveryVoucherInfo; // 出库单信息
    private List<SalePartBean> DeliveryVoucherDetailListGroup; // 出库单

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

    public SalePartBean getDeliveryVoucherInfo() {
        return DeliveryVoucherInfo;
    }

    public void setDeliveryVoucherInfo(SalePartBean deliveryVoucherInfo) {
        DeliveryVoucherInfo = deliveryVoucherInfo;
    }

    public List<SalePartBean> getDeliveryVoucherDetailListGroup() {
        return DeliveryVoucherDetailListGroup;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setDeliveryVoucherDetailListGroup(List<SalePartBean> deliveryVoucherDetailListGroup) {
        DeliveryVoucherDetailListGroup = deliveryVoucherDetailListGroup;
    }

    public List<SalePartBean> getDeliveryDetailListGroup() {
        return DeliveryDetailListGroup;
    }

    public void setDeliveryDetailListGroup(List<SalePartBean> deliveryDetailListGroup) {
        DeliveryDetailListGroup = deliveryDetailListGroup;
    }
}
