/*
 * Holds six string fields. Each getter carries a @JSONField with the exact capitalised key, so
 * fastjson reads and writes those names.
 */
package com.garmevik.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BillBean {
    /**
     * Code is a String here, unlike the int Code of other response beans, and all fields stay null
     * until set.
     */
    private String Code, RequestID, VoucherCode, InventoryId, ComponentCode,
            PickStatus;

    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    @JSONField(name = "RequestID")
    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    @JSONField(name = "VoucherCode")
    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    @JSONField(name = "InventoryId")
    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    @JSONField(name = "ComponentCode")
    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    @JSONField(name = "PickStatus")
    public String getPickStatus() {
        return PickStatus;
    }

    public void setPickStatus(String pickStatus) {
        PickStatus = pickStatus;
    }
}
