/*
 * Holds one price reply: an int Code, a RequestID string and four price strings, with getters and
 * setters that read and write the fields directly. The four prices start as "", so reading one
 * before it is set gives an empty string, while RequestID stays null and Code stays 0 until set.
 */
package com.garmevik.bean.bill;

import java.io.Serializable;

public class PurchasePriceBean implements Serializable {
    /**
     * Code is a primitive int, so a reply that never set it cannot be told apart from one that set
     * it to 0.
     */
    private int Code;
    private String RequestID;
    private String RecentWarehousePriceForSupplier = "";//最近入库价
    private String RecentWarehousePrice = "";//最近进价
    private String CostPrice = "";//成本价
    private String FactoryPrice = "";//供应商报价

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

    public String getRecentWarehousePriceForSupplier() {
        return RecentWarehousePriceForSupplier;
    }

    public void setRecentWarehousePriceForSupplier(String recentWarehousePriceForSupplier) {
        RecentWarehousePriceForSupplier = recentWarehousePriceForSupplier;
    }

    public String getRecentWarehousePrice() {
        return RecentWarehousePrice;
    }

    public void setRecentWarehousePrice(String recentWarehousePrice) {
        RecentWarehousePrice = recentWarehousePrice;
    }

    public String getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(String costPrice) {
        CostPrice = costPrice;
    }

    public String getFactoryPrice() {
        return FactoryPrice;
    }

    public void setFactoryPrice(String factoryPrice) {
        FactoryPrice = factoryPrice;
    }
}
